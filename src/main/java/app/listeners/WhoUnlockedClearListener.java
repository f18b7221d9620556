/*
 * Click handler for a dialog on the who-unlocked screen. It refreshes the selection bar, starts a
 * DeleteRecordsTask on the activity, and closes the dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_WhoUnlockedActivity;

public class WhoUnlockedClearListener implements View.OnClickListener {

    public final CAPL_WhoUnlockedActivity activity;
    public final Dialog dialog;

     public WhoUnlockedClearListener(CAPL_WhoUnlockedActivity whoUnlockedActivity, Dialog dialog){
    this.activity=whoUnlockedActivity;
    this.dialog = dialog;
     }

    @Override
    public void onClick(View view) {

        this.activity.updateSelectionBar();
        this.activity.new DeleteRecordsTask().execute();
        // The dialog closes at once, not after the deletion task ends.
        this.dialog.dismiss();

    }
}
