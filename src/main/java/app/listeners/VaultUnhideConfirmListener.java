/*
 * Confirm handler for the vault unhide dialog: it starts a fresh UnhideTask from the activity,
 * then closes the dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_VaultActivity;

public class VaultUnhideConfirmListener implements View.OnClickListener {
    private final CAPL_VaultActivity activity;
    private final Dialog dialog;

    public VaultUnhideConfirmListener(CAPL_VaultActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The unhide task starts before the dialog is dismissed.
        activity.new UnhideTask().execute();
        dialog.dismiss();
    }
}
