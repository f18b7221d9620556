/*
 * Click handler for the PIN themes screen that only closes the dialog it was built with.
 */
package app.lock.listener;

import android.app.Dialog;
import android.view.View;

import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity.CAPL_MorePinThemesActivity;

public class MorePinThemesCancelListener implements View.OnClickListener {
    public final Dialog dialog;
    public MorePinThemesCancelListener(CAPL_MorePinThemesActivity activity, Dialog dialog) {
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        // Nothing is saved; the click just hides the dialog.
        dialog.dismiss();
    }
}
