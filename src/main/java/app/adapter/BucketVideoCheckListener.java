/*
 * Sends a tap on a video tile's check icon to BucketVideoAdapter.toggleItem with the position,
 * item and holder captured at bind time.
 */
package app.adapter;

import android.view.View;

import app.model.ImageItem;

public class BucketVideoCheckListener implements View.OnClickListener {
    public final BucketVideoAdapter adapter;
    public final int position;
    public final ImageItem item;
    public final BucketVideoAdapter.BucketVideoViewHolder holder;

    public BucketVideoCheckListener(
            BucketVideoAdapter adapter,
            int position,
            ImageItem item,
            BucketVideoAdapter.BucketVideoViewHolder holder
    ) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Same call as the tile tap, so both targets toggle the same item.
        adapter.toggleItem(position, item, holder);
    }
}
