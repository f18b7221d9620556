/*
 * Save button handler for a vault dialog. It starts a new FolderScanTask, an inner class that
 * needs the activity.new syntax, and then dismisses the dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_VaultActivity;

public class VaultSaveListener implements View.OnClickListener {
    public final CAPL_VaultActivity activity;
    public final Dialog dialog;

    public VaultSaveListener(CAPL_VaultActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.new FolderScanTask().execute();
        dialog.dismiss();
    }
}
