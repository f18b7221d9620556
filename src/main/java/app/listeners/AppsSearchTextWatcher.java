/*
 * Filters the apps list as the user types into the search field of CAPL_AppsListActivity. Only
 * onTextChanged does any work. Non-empty text is handed to an AppFilter over the activity's
 * adapter. Empty text puts the full list back.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Filter;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_AppsListActivity;

import app.adapter.AppFilter;
import app.adapter.AppListAdapter;

public class AppsSearchTextWatcher implements TextWatcher {
    public final CAPL_AppsListActivity activity;

    public AppsSearchTextWatcher(CAPL_AppsListActivity appsListActivity) { this.activity = appsListActivity; }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        Filter appFilter;
        // Any exception, including the one a null adapter throws, is printed so typing goes on.
        try {
            // Example: typing "ma" filters on "ma". Deleting the last character gives length 0, so
            // the code skips to the reset below.
            if (charSequence.length() != 0) {
                if (this.activity.adapter.getItemCount() != 0) {
                    appFilter = new AppFilter(this.activity.adapter);
                } else {
                    appFilter = new AppFilter(this.activity.adapter);
                }
                appFilter.filter(charSequence);
                return;
            }
            AppListAdapter adapter = this.activity.adapter;
            // filteredApps now refers to the allApps list itself, not a copy, and
            // notifyDataSetChanged redraws the rows from it.
            adapter.filteredApps = adapter.allApps;
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
