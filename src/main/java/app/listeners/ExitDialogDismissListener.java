/*
 * Click listener that closes one bottom-sheet dialog and does nothing else.
 */
package app.listeners;

import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_MainActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class ExitDialogDismissListener implements View.OnClickListener {
    public final BottomSheetDialog dialog;

    /**
     * The activity argument is not kept. Only the dialog passed here is dismissed on click.
     */
    public ExitDialogDismissListener(CAPL_MainActivity activity, BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // dismiss, unlike cancel, does not invoke the dialog's cancel listener.
        dialog.dismiss();
    }
}
