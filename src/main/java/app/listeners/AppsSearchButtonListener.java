/*
 * Runs a search on the apps-list screen when its button is clicked, or closes the search when the
 * adapter holds no items.
 */
package app.listeners;

import android.view.View;
import android.widget.Filter;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_AppsListActivity;

import utils.AdTracker;
import app.adapter.AppFilter;

public class AppsSearchButtonListener implements View.OnClickListener {
    public final CAPL_AppsListActivity activity;
    public AppsSearchButtonListener(CAPL_AppsListActivity appsListActivity){ this.activity=appsListActivity;   }

    @Override
    public void onClick(View view) {
        // Example: the input "  cam " is filtered as "cam" and then the keyboard is hidden. With
        // zero items the filter is skipped and closeSearch runs instead.
        if (this.activity.adapter.getItemCount() != 0) {
            Filter appFilter = new AppFilter(this.activity.adapter);
            appFilter.filter(this.activity.searchBinding.searchInput.getText().toString().trim());
            AdTracker.hideKeyboard(this.activity);
            return;
        }
        this.activity.closeSearch();
    }
}
