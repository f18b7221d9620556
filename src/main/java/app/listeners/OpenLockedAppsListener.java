package app.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_LockedAppsListActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_MainActivity;

import app.ads.AdTracker;
import app.helpers.StringUtils;
import app.utils.AppUtils;

/**
 * Opens the locked apps list from the home screen, logging an analytics event first; the event
 * name doubles as the only bundle key.
 */
public class OpenLockedAppsListener implements View.OnClickListener {

    //Application Lock View Button Click Listener
    public final CAPL_MainActivity activity;
    public OpenLockedAppsListener(CAPL_MainActivity mainActivity){this. activity=mainActivity;  }

    @Override
    public void onClick(View view) {

        Bundle bundle = StringUtils.bundleOf("Home_ApplicationLock_LockedApplication", "");
        AdTracker.logEvent(activity, "Home_ApplicationLock_LockedApplication", bundle);

        activity.startActivity(new Intent(activity, CAPL_LockedAppsListActivity.class));
        // Called after startActivity, and passed the activity's currentActivity rather than the
        // listener's own activity.
        AppUtils.afterStartActivity(activity.currentActivity);
    }
}
