package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_VaultActivity;

/**
 * Dismisses the given dialog on click; it keeps the dialog and not the activity.
 */
public class VaultDialogDismissListener3 implements View.OnClickListener {
    public final Dialog dialog;

    public VaultDialogDismissListener3(CAPL_VaultActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
