/*
 * Receives errors that Dexter reports while requesting permissions and shows a short toast with
 * the error_occer string. The settings activity supplies both the application context and the
 * string lookup.
 */
package app.lock.listener;

import android.widget.Toast;

import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity.CAPL_ScreenLockSettingActivity;
import com.zennolix.password.lockprivate.R;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

public class PermissionErrorListener implements PermissionRequestErrorListener {
    public final CAPL_ScreenLockSettingActivity settingActivity;


    public PermissionErrorListener(CAPL_ScreenLockSettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onError(DexterError dexterError) {
        // The DexterError is not inspected, so every error kind produces the same message.
        Toast.makeText(settingActivity.getApplicationContext(), "" + settingActivity.getString(R.string.error_occer), Toast.LENGTH_SHORT).show();
    }
}
