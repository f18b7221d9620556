/*
 * Sends the action key of the apps search field to the apps list activity, reading its adapter
 * count and calling its searchApps.
 */
package app.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import utils.AdTracker;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_AppsListActivity;

/**
 * Handles the search keyboard's action key for the apps list.
 */
public class AppsSearchEditorActionListener implements TextView.OnEditorActionListener {
    private final CAPL_AppsListActivity activity;

    public AppsSearchEditorActionListener(CAPL_AppsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // An empty list skips both hiding the keyboard and searching, and leaves the action to
        // default handling.
        if (activity.adapter.getItemCount() == 0) return false;
        
        // Search only hides the keyboard and consumes the action. Any other action runs searchApps
        // and is not consumed.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            AdTracker.hideKeyboard(activity);
            return true;
        }
        
        // Returning false after the search lets TextView's own handling of the action still run,
        // such as closing the keyboard on Done.
        activity.searchApps();
        return false;
    }
}
