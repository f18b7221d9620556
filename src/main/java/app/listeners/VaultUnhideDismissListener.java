/*
 * Cancel-side handler for the vault unhide dialog; it closes the dialog without starting any
 * unhide work.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_VaultActivity;

public class VaultUnhideDismissListener implements View.OnClickListener {
    private final Dialog dialog;

    /**
     * Behaves like VaultDeleteDismissListener: the activity is ignored and the dialog dismissed.
     */
    public VaultUnhideDismissListener(CAPL_VaultActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // dismiss, not cancel, so no cancel listener runs.
        dialog.dismiss();
    }
}
