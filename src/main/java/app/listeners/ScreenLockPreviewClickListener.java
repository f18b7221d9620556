/*
 * Opens the screen-lock preview from the home screen, with three possible outcomes. If screen lock
 * is off, a toast is shown. If PermissionHelper reports that the needed permissions are not all
 * granted, a permission request is made. Otherwise CAPL_ScreenLockPreviewActivity is started.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_MainActivity;
import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity.CAPL_ScreenLockPreviewActivity;
import com.zennolix.password.lockprivate.R;

import utils.StringUtils;
import app.permission.PermissionHelper;
import utils.AppUtils;

public class ScreenLockPreviewClickListener implements View.OnClickListener {

    //Screen Lock Preview View Button Click Listener
    public final CAPL_MainActivity activity;
    public ScreenLockPreviewClickListener(CAPL_MainActivity mainActivity){this. activity=mainActivity;   }

    @Override
    public void onClick(View view) {
        if (activity.prefs.isScreenLockEnabled()) {
            if (!PermissionHelper.isFullyAllowed(activity)) {
                // This tap ends with the request, and the preview is not started from here.
                activity.requestRequiredPermissions();
            } else {
                Intent intent = new Intent(activity, CAPL_ScreenLockPreviewActivity.class);
                activity.startActivity(intent);
                AppUtils.afterStartActivity(activity.activity);
            }
        } else {
            // This is the same message the change-lock-type button shows when screen lock is off.
            Toast.makeText(activity, StringUtils.newBuilder("").append(activity.getString(R.string.plase_first_enable_screnlock)).toString(), Toast.LENGTH_SHORT).show();
        }
    }

}
