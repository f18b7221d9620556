/*
 * Handles the main screen's who-unlocked entry by logging an analytics event, opening the
 * who-unlocked screen, and then calling AppUtils.afterStartActivity with the main screen's
 * activity field.
 */
package app.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_MainActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_WhoUnlockedActivity;

import utils.AdTracker;
import utils.AppUtils;
import utils.StringUtils;

public class WhoUnlockedClickListener implements View.OnClickListener {
    public final CAPL_MainActivity activity;

    public WhoUnlockedClickListener(CAPL_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = StringUtils.bundleOf("Home_ApplicationLock_WhoUnlockedPhone", "");
        // The event is logged before the screen starts, so the tap is recorded even if the launch
        // throws.
        AdTracker.logEvent(activity, "Home_ApplicationLock_WhoUnlockedPhone", bundle);
        activity.startActivity(new Intent(activity, CAPL_WhoUnlockedActivity.class));
        AppUtils.afterStartActivity(activity.activity);
    }
}
