/*
 * Passes a click on to the locked-apps list activity's onActionClick. The clicked view is ignored,
 * and the action's logic stays in the activity.
 */
package app.listeners;

import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_LockedAppsListActivity;

public class LockedAppsClickListener implements View.OnClickListener {
    private final CAPL_LockedAppsListActivity activity;

    public LockedAppsClickListener(CAPL_LockedAppsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onActionClick();
    }
}
