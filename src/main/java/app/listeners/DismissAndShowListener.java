/*
 * Closes a dialog on the main screen and makes the screen-lock hint visible, the same last two
 * steps BatteryChargingListener takes, without launching any screen.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_MainActivity;

public class DismissAndShowListener implements View.OnClickListener {
    private final Dialog dialog;
    private final CAPL_MainActivity mainActivity;

    public DismissAndShowListener(CAPL_MainActivity mainActivity, Dialog dialog) {
        this.mainActivity = mainActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // ScreenLockToggleListener sets this hint back to GONE once screen lock is turned on.
        mainActivity.binding.screenLockLayout.screenLockHint.setVisibility(View.VISIBLE);
    }
}
