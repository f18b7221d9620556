/*
 * Click handler that closes the dialog and deletes nothing, which suits a cancel-style button.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_VaultActivity;

public class VaultDeleteDismissListener implements View.OnClickListener {
    private final Dialog dialog;

    /**
     * The activity argument is not stored; only the dialog is kept and dismissed.
     */
    public VaultDeleteDismissListener(CAPL_VaultActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // dismiss does not fire the dialog's cancel listener.
        dialog.dismiss();
    }
}
