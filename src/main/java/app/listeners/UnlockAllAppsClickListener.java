/*
 * Shows a confirmation dialog for unlocking every locked app, or a toast when none are locked.
 */
package app.listeners;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_LockedAppsListActivity;
import com.zennolix.password.lockprivate.R;
import com.google.android.material.button.MaterialButton;

import utils.AdTracker;
import utils.AppUtils;
import utils.StringUtils;

public class UnlockAllAppsClickListener implements View.OnClickListener {
    public final CAPL_LockedAppsListActivity activity;

    public UnlockAllAppsClickListener(CAPL_LockedAppsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An empty locked list skips the dialog and falls through to the "no app found" toast.
        if (activity.lockedApps.size() != 0) {
            // The search text is cleared and the keyboard hidden, so the dialog opens over an
            // unfiltered screen.
            activity.searchLayout.searchField.setText("");
            AdTracker.hideKeyboard(activity);

            // Ask for confirmation before unlocking every app
            activity.lockDialog = new Dialog(activity, R.style.MyDialog);
            activity.lockDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            activity.lockDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Not cancelable, so back or outside taps do nothing; only the dialog's own buttons
            // close it.
            activity.lockDialog.setCancelable(false);
            activity.lockDialog.setContentView(R.layout.capl_dialog_all_lock);
            TextView titleView = activity.lockDialog.findViewById(R.id.tvTitle);
            TextView infoView = activity.lockDialog.findViewById(R.id.tvInfo);
            ImageView closeView = activity.lockDialog.findViewById(R.id.tvClose);
            Button cancelButton = activity.lockDialog.findViewById(R.id.btnCancel);
            MaterialButton lockButton = activity.lockDialog.findViewById(R.id.btnLock);
            titleView.setText(StringUtils.newBuilder("").append(activity.getString(R.string.unlockallapp)).toString());
            infoView.setText("" + activity.getString(R.string.unlockallapp_sure));
            lockButton.setText("" + activity.getString(R.string.unlockall));
            // Confirming does not unlock at once: the listener shakes the button first and unlocks
            // when the shake ends.
            lockButton.setOnClickListener(new UnlockAllAnimationClickListener(activity, lockButton));
            cancelButton.setOnClickListener(new LockedAppsDismissListener(activity));
            closeView.setOnClickListener(new LockedAppsCloseListener(activity));
            activity.lockDialog.show();
        } else {
            AppUtils.showToast(activity, StringUtils.newBuilder("")
                    .append(activity.getString(R.string.noappfound))
                    .toString());
        }
    }
}
