package app.adapter;

import android.view.View;

import app.model.ImageItem;

/**
 * Handles a tap on the check icon. It does the same toggle as a tap on the row.
 */
public class BucketImageCheckListener implements View.OnClickListener {
    public final BucketImageAdapter adapter;
    public final int position;
    public final ImageItem item;
    public final BucketImageAdapter.BucketImageViewHolder holder;

    public BucketImageCheckListener(
            BucketImageAdapter adapter,
            int position,
            ImageItem item,
            BucketImageAdapter.BucketImageViewHolder holder
    ) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.toggleItem(position, item, holder);
    }
}
