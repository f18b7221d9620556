/*
 * Sends a tap anywhere on a video tile to BucketVideoAdapter.toggleItem with the values captured
 * at bind time.
 */
package app.adapter;

import android.view.View;

import app.model.ImageItem;

public class BucketVideoClickListener implements View.OnClickListener {
    public final BucketVideoAdapter adapter;
    public final int position;
    public final ImageItem item;
    public final BucketVideoAdapter.BucketVideoViewHolder holder;

    public BucketVideoClickListener(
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
        // Toggles just as the check icon does; a second tap undoes the first.
        adapter.toggleItem(position, item, holder);
    }
}
