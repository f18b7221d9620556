package app.adapter;

import android.view.View;

import app.model.ImageItem;

/**
 * Any tap on a bucket image row toggles its selection. Unlike the media grid, a row tap never
 * opens the item.
 */
public class BucketImageClickListener implements View.OnClickListener {
    public final BucketImageAdapter adapter;
    public final int position;
    public final ImageItem item;
    public final BucketImageAdapter.BucketImageViewHolder holder;

    public BucketImageClickListener(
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
