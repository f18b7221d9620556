/*
 * Home-screen click handler that logs the Home_ScreenLock_ChargingAmination event through
 * AdTracker and then opens CAPL_BatteryChargingActivity.
 */
package app.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_MainActivity;
import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity.CAPL_BatteryChargingActivity;

import utils.AdTracker;
import utils.StringUtils;
import utils.AppUtils;

public class OpenChargingAnimationListener implements View.OnClickListener {
    public final CAPL_MainActivity activity;
    public OpenChargingAnimationListener(CAPL_MainActivity mainActivity){this.activity=mainActivity;  }

    @Override
    public void onClick(View view) {

        // The bundle carries the event name as its key with an empty value, and the same string
        // serves as the event name.
        Bundle bundle = StringUtils.bundleOf("Home_ScreenLock_ChargingAmination", "");
        AdTracker.logEvent(activity, "Home_ScreenLock_ChargingAmination", bundle);

        // The intent is explicit and names the target class directly.
        Intent intent = new Intent(activity, CAPL_BatteryChargingActivity.class);
        activity.startActivity(intent);
        // Called after startActivity, so the new screen slides in.
        AppUtils.afterStartActivity(activity.activity);

    }
}
