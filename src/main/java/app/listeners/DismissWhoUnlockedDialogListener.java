/*
 * Click handler for a dialog opened from the who-unlocked screen. Each click only dismisses the
 * Dialog given to the constructor.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_WhoUnlockedActivity;

public class DismissWhoUnlockedDialogListener implements View.OnClickListener {

    public final Dialog dialog;

       public DismissWhoUnlockedDialogListener(CAPL_WhoUnlockedActivity whoUnlockedActivity, Dialog dialog){
        this.dialog = dialog; }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
