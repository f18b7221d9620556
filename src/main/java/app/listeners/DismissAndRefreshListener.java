/*
 * Closes a dialog on the main screen, then asks the main activity to refresh its screen-lock
 * section.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_MainActivity;

public class DismissAndRefreshListener implements View.OnClickListener {
    private final Dialog dialog;
    private final CAPL_MainActivity mainActivity;

    public DismissAndRefreshListener(CAPL_MainActivity mainActivity, Dialog dialog) {
        this.mainActivity = mainActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismiss runs first, so the dialog is already closing when refreshScreenLock runs.
        dialog.dismiss();
        mainActivity.refreshScreenLock();
    }
}
