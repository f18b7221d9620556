package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Filter;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_AppsListActivity;

import java.util.Objects;

import app.adapter.AppFilter;
import app.adapter.AppListAdapter;

public class AppsSearchTextWatcher implements TextWatcher {
    public final CAPL_AppsListActivity activity;

    public AppsSearchTextWatcher(CAPL_AppsListActivity appsListActivity) { this.activity = appsListActivity; }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        Filter appFilter;
        // Any exception, including the one requireNonNull throws on a null adapter, is printed so
        // typing goes on.
        try {
            // Both branches build the same AppFilter, so the item count does not change the
            // result.
            if (charSequence.length() != 0) {
                if (this.activity.adapter.getItemCount() != 0) {
                    AppListAdapter adapter = this.activity.adapter;
                    Objects.requireNonNull(adapter);
                    appFilter = new AppFilter(adapter);
                } else {
                    AppListAdapter adapter2 = this.activity.adapter;
                    Objects.requireNonNull(adapter2);
                    appFilter = new AppFilter(adapter2);
                }
                appFilter.filter(charSequence);
                return;
            }
            // Empty text restores the full list by pointing filteredApps at allApps itself, not at
            // a copy.
            AppListAdapter adapter3 = this.activity.adapter;
            adapter3.filteredApps = adapter3.allApps;
            adapter3.notifyDataSetChanged();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
