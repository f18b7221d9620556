/*
 * Runs a search on the locked-apps list when the search button is tapped, filtering the activity's
 * adapter by the typed text.
 */
package app.listeners;

import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_LockedAppsListActivity;

import app.adapter.AppLockAdapter;
import utils.AdTracker;

public class LockedAppsSearchClickListener implements View.OnClickListener {
    public final CAPL_LockedAppsListActivity activity;

    public LockedAppsSearchClickListener(CAPL_LockedAppsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no items in the adapter, the activity rebuilds its search state instead of
        // filtering.
        if (activity.adapter.getItemCount() != 0) {
            // Trimmed text is used, so "  cam " filters as "cam"; the keyboard is hidden only
            // after filtering.
            new AppLockAdapter.AppFilter(activity.adapter).filter(activity.searchLayout.searchField.getText().toString().trim());
            AdTracker.hideKeyboard(activity);
        } else {
            activity.refreshSearch();
        }
    }
}
