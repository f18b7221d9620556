/*
 * Click handler on the home screen that records the Home_ApplicationLock_LockedApplication event
 * through AdTracker, then opens CAPL_LockedAppsListActivity with an explicit intent.
 */
package app.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_LockedAppsListActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_MainActivity;

import utils.AdTracker;
import utils.StringUtils;
import utils.AppUtils;

public class OpenLockedAppsListener implements View.OnClickListener {

    //Application Lock View Button Click Listener
    public final CAPL_MainActivity activity;
    public OpenLockedAppsListener(CAPL_MainActivity mainActivity){this. activity=mainActivity;  }

    @Override
    public void onClick(View view) {

        // The event name and the bundle key are the same string, with an empty value, so the log
        // carries no extra data.
        Bundle bundle = StringUtils.bundleOf("Home_ApplicationLock_LockedApplication", "");
        AdTracker.logEvent(activity, "Home_ApplicationLock_LockedApplication", bundle);

        // The event is logged before the new screen starts.
        activity.startActivity(new Intent(activity, CAPL_LockedAppsListActivity.class));
        // Called after startActivity, so the slide applies to the screen just started.
        AppUtils.afterStartActivity(activity.activity);
    }
}
