/*
 * Filters the locked-apps list live as the search text changes, working directly on the activity's
 * adapter.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_LockedAppsListActivity;

import app.adapter.AppLockAdapter;

public class LockedAppsSearchWatcher implements TextWatcher {
    public final CAPL_LockedAppsListActivity activity;

    public LockedAppsSearchWatcher(CAPL_LockedAppsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        try {
            // Non-empty text goes to the adapter's filter untrimmed, unlike the search button,
            // which trims it.
            if (charSequence.length() != 0) {
                if (activity.adapter.getItemCount() != 0) {
                    new AppLockAdapter.AppFilter(activity.adapter).filter(charSequence);
                } else {
                    new AppLockAdapter.AppFilter(activity.adapter).filter(charSequence);
                }
            } else {
                // Assigns the same list object, so filteredApps and allApps then refer to one list
                // until the next filter replaces it.
                activity.adapter.filteredApps = activity.adapter.allApps;
                activity.adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // Any failure while filtering is only printed, so typing never crashes the screen.
            e.printStackTrace();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
