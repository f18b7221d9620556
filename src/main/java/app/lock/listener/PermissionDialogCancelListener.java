/*
 * Negative-button handler for the permission-settings dialog built in
 * ScreenLockPermissionListener; a click only cancels that dialog.
 */
package app.lock.listener;

import android.content.DialogInterface;

import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity.CAPL_ScreenLockSettingActivity;

public class PermissionDialogCancelListener implements DialogInterface.OnClickListener  {
    public PermissionDialogCancelListener(CAPL_ScreenLockSettingActivity settingActivity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
