package app.adapter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import app.model.AppItem;

public class AppFilter extends Filter {

    public final AppListAdapter adapter;

    public AppFilter(AppListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence charSequence) {

        // Matching is a case-insensitive substring test on the app name.
        String query = charSequence.toString();

        // An empty query gives back allApps itself rather than a copy, so the two lists become the
        // same object again. The shown list changes only in publishResults, on the UI thread.
        List<AppItem> filtered = (query.isEmpty())
                ? adapter.allApps
                : adapter.allApps.stream()
                .filter(app -> app.name.toLowerCase().contains(query.toLowerCase()))
                .collect(Collectors.toCollection(ArrayList::new));

        FilterResults results = new FilterResults();
        results.values = filtered;
        return results;
    }

    @Override
    public void publishResults(CharSequence charSequence, FilterResults filterResults) {
        adapter.filteredApps = (ArrayList<AppItem>) filterResults.values;
        adapter.notifyDataSetChanged();
    }
}
