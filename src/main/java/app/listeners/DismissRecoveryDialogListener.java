/*
 * Closes a dialog on the recovery-code screen while leaving that screen open, unlike
 * DismissAndFinishListener, which also finishes it.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_SetRecoveryCodeActvity;

public class DismissRecoveryDialogListener implements View.OnClickListener {
    private final Dialog dialog;

    public DismissRecoveryDialogListener(CAPL_SetRecoveryCodeActvity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
