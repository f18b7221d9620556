/*
 * Handles a tap on a language row: it stores the position as selectedIndex before calling the
 * callback, so the callback sees the updated adapter. It then rebinds every row, which clears the
 * old highlight and draws the new one.
 */
package app.adapter;

import android.view.View;

public class LanguageClickListener implements View.OnClickListener {

    public final LanguageAdapter adapter;
    public final int position;

    public LanguageClickListener(LanguageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View view) {
        this.adapter.selectedIndex = this.position;
        this.adapter.callback.onItemClick(this.position);
        this.adapter.notifyDataSetChanged();
    }
}
