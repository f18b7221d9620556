/*
 * Handles the lock-all button on the app list screen. It checks, in order, that permissions are
 * fully granted, that the list holds apps and that a password is set; only when all three pass
 * does it build and show a non-cancelable confirmation dialog whose buttons are wired to other
 * listeners. A missing password opens first-time pattern setup instead, and an empty list shows a
 * toast. The dialog is stored in the activity's lockAllDialog field, replacing any earlier one.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import app.permission.PermissionHelper;
import utils.StringUtils;
import utils.AdTracker;
import utils.AppUtils;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_AppsListActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_FirstTimePatternActivity;
import com.zennolix.password.lockprivate.R;
import com.google.android.material.button.MaterialButton;

public class LockAllAppsListener implements View.OnClickListener {
    private final CAPL_AppsListActivity appsListActivity;

    public LockAllAppsListener(CAPL_AppsListActivity appsListActivity) {
        this.appsListActivity = appsListActivity;
    }

    @Override
    public void onClick(View v) {
        // Permission is checked first: without it, even an empty list or a missing password only
        // leads to the permission dialog.
        if (!PermissionHelper.isFullyAllowed(appsListActivity)) {
            appsListActivity.showPermissionDialog();
        } else if (appsListActivity.appList.size() != 0) {
            if (appsListActivity.prefs.isPasswordSet()) {
                appsListActivity.searchBinding.searchInput.setText("");
                AdTracker.hideKeyboard(appsListActivity);
                appsListActivity.lockAllDialog = new Dialog(appsListActivity, R.style.MyDialog);
                // With no title and a transparent window, only the layout's own background shows.
                appsListActivity.lockAllDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                appsListActivity.lockAllDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Not cancelable: the back key and taps outside the dialog do not close it, so it
                // closes only through code.
                appsListActivity.lockAllDialog.setCancelable(false);
                appsListActivity.lockAllDialog.setContentView(R.layout.capl_dialog_all_lock);
                TextView tvTitle = appsListActivity.lockAllDialog.findViewById(R.id.tvTitle);
                TextView tvInfo = appsListActivity.lockAllDialog.findViewById(R.id.tvInfo);
                ImageView tvClose = appsListActivity.lockAllDialog.findViewById(R.id.tvClose);

                MaterialButton btnLock = appsListActivity.lockAllDialog.findViewById(R.id.btnLock);
                MaterialButton btnCancel = appsListActivity.lockAllDialog.findViewById(R.id.btnCancel);

                tvTitle.setText(StringUtils.newBuilder("").append(appsListActivity.getString(R.string.lockallapp)).toString());
                // Prefixing "" leaves the resource text unchanged; the result is the same String
                // content.
                tvInfo.setText("" + appsListActivity.getString(R.string.lockallapp_sure));
                btnLock.setText("" + appsListActivity.getString(R.string.lockall));
                
                // The lock button's listener also receives the button itself; cancel and the close
                // icon get separate listeners bound only to the activity.
                btnLock.setOnClickListener(new StartAnimationClickListener(appsListActivity, btnLock));
                btnCancel.setOnClickListener(new DismissAppsDialogListener(appsListActivity));
                tvClose.setOnClickListener(new CloseAppsDialogListener(appsListActivity));
                
                appsListActivity.lockAllDialog.show();
            } else {
                // No password yet: first-time pattern setup opens in place of the dialog, followed
                // by the shared post-launch step.
                appsListActivity.startActivity(new Intent(appsListActivity, CAPL_FirstTimePatternActivity.class));
                AppUtils.afterStartActivity(appsListActivity.activity);
            }
        } else {
            AppUtils.showToast(appsListActivity, appsListActivity.getString(R.string.noappfound));
        }
    }
}
