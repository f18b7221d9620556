package app.adapter;

import android.view.View;

/**
 * Marks the tapped row as selected and reports it, then rebinds every row so only that row keeps
 * the highlight.
 */
public class LanguageClickListener implements View.OnClickListener {

    public final LanguageAdapter adapter;
    public final int position;

    public LanguageClickListener(LanguageAdapter languageAdapter, int index) {
        this.adapter = languageAdapter;
        this.position = index;
    }


    @Override
    public void onClick(View view) {
        LanguageAdapter languageAdapter = this.adapter;
        int i = this.position;
        languageAdapter.selectedIndex = i;
        languageAdapter.callback.onItemClick(i);
        this.adapter.notifyDataSetChanged();
    }
}
