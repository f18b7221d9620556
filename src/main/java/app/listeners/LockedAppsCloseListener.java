/*
 * Close button handler for the locked-apps screen. It dismisses whatever dialog the activity's
 * lockDialog field holds at the moment of the click.
 */
package app.listeners;

import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_LockedAppsListActivity;

public class LockedAppsCloseListener implements View.OnClickListener {
    public final CAPL_LockedAppsListActivity activity;

    public LockedAppsCloseListener(CAPL_LockedAppsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.lockDialog.dismiss();
    }
}
