/*
 * Handles the main screen's recommended-app entry by logging an analytics event, opening the apps
 * list screen, and then calling AppUtils.afterStartActivity with the main screen's activity field.
 */
package app.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_AppsListActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_MainActivity;

import utils.AdTracker;
import utils.AppUtils;
import utils.StringUtils;

public class RecommendedAppClickListener implements View.OnClickListener {
    public final CAPL_MainActivity activity;

    public RecommendedAppClickListener(CAPL_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = StringUtils.bundleOf("Home_ApplicationLock_RecommendedApp", "");
        // The event is logged before the screen starts, so the tap is recorded even if the launch
        // throws.
        AdTracker.logEvent(activity, "Home_ApplicationLock_RecommendedApp", bundle);
        activity.startActivity(new Intent(activity, CAPL_AppsListActivity.class));
        AppUtils.afterStartActivity(activity.activity);
    }
}
