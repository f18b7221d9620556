package app.lock.listener;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity.CAPL_ScreenLockSettingActivity;

/**
 * "Go to settings" of the permission dialog: opens the app's system settings page, where
 * permanently denied permissions can still be granted.
 */
public class OpenSettingsDialogListener implements DialogInterface.OnClickListener {
    public final CAPL_ScreenLockSettingActivity settingActivity;

    public OpenSettingsDialogListener(CAPL_ScreenLockSettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        settingActivity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", settingActivity.getPackageName(), null)));
    }
}
