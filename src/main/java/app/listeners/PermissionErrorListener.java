/*
 * Shows a short toast with the error_occer string when Dexter reports a permission request error.
 * The DexterError is not inspected, so every kind of error gives the same message.
 */
package app.listeners;

import android.widget.Toast;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_MainActivity;
import com.zennolix.password.lockprivate.R;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

import utils.StringUtils;

public class PermissionErrorListener implements PermissionRequestErrorListener {
    private final CAPL_MainActivity activity;

    public PermissionErrorListener(CAPL_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(DexterError error) {
        // The builder starts empty, so the toast text is just the resource string.
        Toast.makeText(activity.getApplicationContext(), StringUtils.newBuilder("").append(activity.getString(R.string.error_occer)).toString(), Toast.LENGTH_SHORT).show();
    }
}
