/*
 * Ties the action key of the locked apps search field to the locked apps list activity, whose
 * adapter count gates it and whose refreshSearch does the filtering.
 */
package app.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_LockedAppsListActivity;

import utils.AdTracker;

/**
 * Handles the keyboard action key in the locked apps search field.
 */
public class LockedAppsSearchEditorActionListener implements TextView.OnEditorActionListener {
    /**
     * The adapter is read through this on every key press, not captured when the listener is
     * built.
     */
    public final CAPL_LockedAppsListActivity activity;

    public LockedAppsSearchEditorActionListener(CAPL_LockedAppsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // With an empty list nothing happens, and returning false lets the default action run.
        if (activity.adapter.getItemCount() != 0) {
            // Search only hides the keyboard and consumes the event; other actions refresh the
            // search and are not consumed.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                AdTracker.hideKeyboard(activity);
                return true;
            } else {
                // Falls through to return false, so the field still applies the action's own
                // default handling after the refresh.
                activity.refreshSearch();
            }
        }
        return false;
    }
}
