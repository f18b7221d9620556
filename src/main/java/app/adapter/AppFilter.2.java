package app.adapter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import model.AppItem;

/**
 * Case-insensitive substring filter on app name. Performs filtering off the UI thread and
 * publishes on it.
 */
public class AppFilter extends Filter {
    public final AppLockAdapter adapter;

    public AppFilter(AppLockAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        String filterPattern = constraint.toString();
        List<AppItem> filteredList;

        if (filterPattern.isEmpty()) {
            filteredList = adapter.allApps;
        } else {
            filteredList = new ArrayList<>();
            for (AppItem app : adapter.allApps) {
                if (app.name.toLowerCase().contains(filterPattern.toLowerCase())) {
                    filteredList.add(app);
                }
            }
        }

        adapter.filteredApps = filteredList;

        FilterResults results = new FilterResults();
        results.values = adapter.filteredApps;
        return results;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        // Replaces the shown list with the filtered one and rebinds every row.
        adapter.filteredApps = (ArrayList<AppItem>) results.values;
        adapter.notifyDataSetChanged();
    }
}
