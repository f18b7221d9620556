/*
 * Confirms a deletion from the vault's dialog. It starts a new DeleteTask on the vault activity,
 * then dismisses the dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_VaultActivity;

public class VaultDeleteConfirmListener implements View.OnClickListener {
    private final CAPL_VaultActivity activity;
    private final Dialog dialog;

    public VaultDeleteConfirmListener(CAPL_VaultActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The task starts before the dialog is dismissed.
        activity.new DeleteTask().execute();
        dialog.dismiss();
    }
}
