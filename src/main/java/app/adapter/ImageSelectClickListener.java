/*
 * Click handler for a whole image cell: once the adapter's hasSelection flag is set, a tap toggles
 * that item's selection, and before that it passes the bound position to the listener's
 * onItemClick.
 */
package app.adapter;

import android.view.View;

import app.model.ImageItem;

public class ImageSelectClickListener implements View.OnClickListener {
    public final ImageSelectAdapter adapter;
    public final int position;
    public final ImageItem item;
    public final ImageSelectAdapter.ImageViewHolder holder;

    public ImageSelectClickListener(ImageSelectAdapter adapter, int position, ImageItem item, ImageSelectAdapter.ImageViewHolder holder) {
        this.adapter   = adapter;
        this.position  = position;
        this.item      =     item;
        this.holder    =   holder;
    }

    @Override
    public void onClick(View v) {
        // The flag is read on each click, so cells bound before the first selection also switch to
        // toggling.
        if (adapter.hasSelection) {
            adapter.toggleSelection(position, item, holder);
        } else {
            adapter.listener.onItemClick(position);
        }
    }
}
