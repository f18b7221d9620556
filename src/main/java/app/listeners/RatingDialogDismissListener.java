/*
 * Click listener for a main-screen dialog button that just closes that dialog; nothing is recorded
 * here.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_MainActivity;

/**
 * Dismisses the given dialog on click; it keeps the dialog and not the activity.
 */
public class RatingDialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public RatingDialogDismissListener(CAPL_MainActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // dismiss leaves the dialog's cancel listener uncalled.
        dialog.dismiss();
    }
}
