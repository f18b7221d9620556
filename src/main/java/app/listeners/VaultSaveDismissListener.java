/*
 * Click handler that closes the vault save dialog and saves nothing itself, whatever button it
 * sits on.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_VaultActivity;

/**
 * Dismisses the given dialog on click; it keeps the dialog and not the activity.
 */
public class VaultSaveDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public VaultSaveDismissListener(CAPL_VaultActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // dismiss leaves the dialog's cancel listener uncalled.
        dialog.dismiss();
    }
}
