/*
 * Closes a dialog when one of its buttons is pressed by cancelling it, so any cancel listener on
 * the dialog also runs.
 */
package app.listeners;

import android.content.DialogInterface;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_MainActivity;

public class DialogCancelListener implements DialogInterface.OnClickListener {
    public DialogCancelListener(CAPL_MainActivity mainActivity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
