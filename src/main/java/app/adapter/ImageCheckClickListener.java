/*
 * Click handler for an image cell's check icon: it keeps the adapter, the bound position, the item
 * and the holder, and each click toggles that item's selection, even before the adapter's
 * hasSelection flag is set.
 */
package app.adapter;

import android.view.View;

import app.model.ImageItem;

public class ImageCheckClickListener implements View.OnClickListener {
    public final ImageSelectAdapter adapter;
    public final int position;
    public final ImageItem item;
    public final ImageSelectAdapter.ImageViewHolder holder;

    public ImageCheckClickListener(ImageSelectAdapter adapter, int position, ImageItem item, ImageSelectAdapter.ImageViewHolder holder) {
        this.adapter   = adapter;
        this.position  = position;
        this.item      =     item;
        this.holder    =   holder;
    }

    @Override
    public void onClick(View v) {
        adapter.toggleSelection(position, item, holder);
    }
}
