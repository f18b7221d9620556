/*
 * Passes a tap on a media tile's check icon to MediaAdapter.toggleItem, whatever the value of
 * hasSelection.
 */
package app.adapter;

import android.view.View;

import app.model.ImageItem;

public class MediaCheckClickListener implements View.OnClickListener {
    public final MediaAdapter adapter;
    public final int position;
    public final ImageItem item;
    public final MediaAdapter.MediaViewHolder holder;

    public MediaCheckClickListener(
            MediaAdapter adapter,
            int position,
            ImageItem item,
            MediaAdapter.MediaViewHolder holder
    ) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Uses the position, item and holder captured at bind time.
        adapter.toggleItem(position, item, holder);
    }
}
