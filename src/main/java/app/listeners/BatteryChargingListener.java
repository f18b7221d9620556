/*
 * Handles the confirm button of a dialog on the main screen: it opens the battery charging screen,
 * marks charging as started both in a static flag and in stored preferences, runs the shared
 * post-launch step, closes the dialog and reveals the screen-lock hint.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import utils.AppUtils;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_MainActivity;
import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity.CAPL_BatteryChargingActivity;

public class BatteryChargingListener implements View.OnClickListener {
    private final CAPL_MainActivity mainActivity;
    private final Dialog dialog;

    public BatteryChargingListener(CAPL_MainActivity mainActivity, Dialog dialog) {
        this.mainActivity = mainActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        mainActivity.startActivity(new Intent(mainActivity, CAPL_BatteryChargingActivity.class));
        // The static flag lasts only as long as the process, while the preference set next is
        // stored and outlives it.
        AppUtils.batteryChargingStarted = true;
        mainActivity.prefs.setBatteryChargingEnabled(true);
        AppUtils.afterStartActivity(mainActivity.activity);
        // The dialog is closed only after the new screen has been requested.
        dialog.dismiss();
        mainActivity.binding.screenLockLayout.screenLockHint.setVisibility(View.VISIBLE);
    }
}
