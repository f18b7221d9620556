/*
 * Handles the result of a multi-permission request made through Dexter on the screen-lock settings
 * screen. When any permission is permanently denied, it shows a dialog whose positive button uses
 * GoToSettingsListener and whose negative button uses PermissionDialogCancelListener. In every
 * other outcome, whether all are granted or some are merely denied, it calls refreshView on the
 * settings activity only when PermissionHelper.canDrawOverlays returns false.
 */
package app.lock.listener;

import androidx.appcompat.app.AlertDialog;

import app.listeners.GoToSettingsListener;
import app.permission.PermissionHelper;

import com.ads.control.admob.AppOpenManager;
import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity.CAPL_ScreenLockSettingActivity;
import com.zennolix.password.lockprivate.R;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public class ScreenLockPermissionListener implements MultiplePermissionsListener {
    public final CAPL_ScreenLockSettingActivity settingActivity;

    public ScreenLockPermissionListener(CAPL_ScreenLockSettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // Continues the request straight away, with no rationale shown first.
        token.continuePermissionRequest();
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        // Example: two permissions with one permanently denied leads to the dialog. Both granted
        // without the overlay right leads to refreshView. Both granted with the overlay right does
        // nothing.
        if (!report.areAllPermissionsGranted()) {

            if (report.isAnyPermissionPermanentlyDenied()) {
                // Ask the user to grant the permissions from the system settings
                AppOpenManager.k().q = true;
                // The q field is already set to true before this dialog is built or shown.
                AlertDialog.Builder builder = new AlertDialog.Builder(settingActivity);
                builder.setTitle("" + settingActivity.getString(R.string.need_permisson));
                builder.setMessage("" + settingActivity.getString(R.string.need_permisson_sub));
                builder.setPositiveButton("" + settingActivity.getString(R.string.gosetting),
                        new GoToSettingsListener(settingActivity));
                builder.setNegativeButton("" + settingActivity.getString(R.string.btncancel),
                        new PermissionDialogCancelListener(settingActivity));
                builder.create().show();

            } else if (!PermissionHelper.canDrawOverlays(settingActivity)) {
                settingActivity.refreshView();
            }
        } else if (!PermissionHelper.canDrawOverlays(settingActivity)) {
            settingActivity.refreshView();
        }
    }
}
