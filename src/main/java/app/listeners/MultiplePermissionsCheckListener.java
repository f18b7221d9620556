/*
 * Handles Dexter's result for a multi-permission request on the main screen. When all permissions
 * are granted, it starts the activity's PermissionGrantedTask. When any permission is permanently
 * denied, it shows a dialog that offers the app settings or cancel. After the granted task, and
 * when a permission is denied but not permanently, it calls requestRequiredPermissions again
 * unless PermissionHelper.isFullyAllowed already returns true.
 */
package app.listeners;

import androidx.appcompat.app.AlertDialog;

import com.ads.control.admob.AppOpenManager;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_MainActivity;
import com.zennolix.password.lockprivate.R;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

import app.permission.PermissionHelper;

public class MultiplePermissionsCheckListener implements MultiplePermissionsListener {
    private final CAPL_MainActivity activity;

    public MultiplePermissionsCheckListener(CAPL_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        if (multiplePermissionsReport.areAllPermissionsGranted()) {
            activity.new PermissionGrantedTask().execute();
            // Every permission in the report can be granted while isFullyAllowed is still false.
            // In that case control falls through to requestRequiredPermissions.
            if (PermissionHelper.isFullyAllowed(activity)) {
                return;
            }
        } else if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
            CAPL_MainActivity mainActivity = activity;
            AppOpenManager.k().q = true;
            AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
            builder.setTitle(mainActivity.getString(R.string.need_permisson));
            builder.setMessage(mainActivity.getString(R.string.need_permisson_sub));
            builder.setPositiveButton(mainActivity.getString(R.string.gosetting), new GoToSettingsListener(mainActivity));
            builder.setNegativeButton(mainActivity.getString(R.string.btncancel), new DialogCancelListener(mainActivity));
            builder.create().show();
            // Returns so that the dialog is the only follow-up, and the retry request below is
            // skipped.
            return;
        } else if (PermissionHelper.isFullyAllowed(activity)) {
            return;
        }
        activity.requestRequiredPermissions();
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        // Continues without showing a rationale, so the system prompt appears right away.
        permissionToken.continuePermissionRequest();
    }
}
