/*
 * Routes a close-icon click to the dialog's onBackPressed, so closing behaves exactly like
 * pressing Back.
 */
package app.dialogs;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {
    public final InAppDialog dialog;

    public CloseClickListener(InAppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onBackPressed();
    }
}
