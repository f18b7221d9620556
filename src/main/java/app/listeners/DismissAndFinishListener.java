/*
 * Closes a dialog and then finishes the recovery-code screen that owns it, so one tap leaves both.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_SetRecoveryCodeActvity;

public class DismissAndFinishListener implements View.OnClickListener {
    private final Dialog dialog;
    private final CAPL_SetRecoveryCodeActvity recoveryActivity;

    public DismissAndFinishListener(CAPL_SetRecoveryCodeActvity recoveryActivity, Dialog dialog) {
        this.recoveryActivity = recoveryActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismissing before finish keeps the dialog from outliving its activity's window.
        dialog.dismiss();
        recoveryActivity.finish();
    }
}
