/*
 * Handles a tap on a whole media tile, either opening the item or toggling its selection.
 */
package app.adapter;

import android.view.View;

import app.model.ImageItem;

public class MediaItemClickListener implements View.OnClickListener {
    public final MediaAdapter adapter;
    public final int position;
    public final ImageItem item;
    public final MediaAdapter.MediaViewHolder holder;

    public MediaItemClickListener(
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
        // hasSelection is read at tap time, not bind time. A tile bound before any selection
        // therefore starts toggling as soon as one item is selected.
        if (adapter.hasSelection) {
            adapter.toggleItem(position, item, holder);
        } else {
            adapter.listener.onItemClick(position);
        }
    }
}
