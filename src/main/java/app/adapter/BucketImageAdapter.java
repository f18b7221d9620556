/*
 * Shows the images of one bucket as selectable tiles and keeps the selection on the ImageItem
 * objects themselves. A tap on the tile and a tap on its check icon both go through toggleItem.
 * toggleItem flips item.selected, updates the tile's icon and overlay in place, and reports the
 * position to the ImageSelectListener. getSelectedItems then gathers the flagged items in list
 * order.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zennolix.password.lockprivate.R;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;
import java.util.List;

import app.listener.ImageSelectListener;
import app.model.ImageItem;
import utils.StringUtils;

public class BucketImageAdapter extends RecyclerView.Adapter<BucketImageAdapter.BucketImageViewHolder> {
    public Context context;
    public List<ImageItem> items;
    public ImageSelectListener listener;

    public BucketImageAdapter(Activity activity, Context context, List<ImageItem> items, ImageSelectListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        // Ids equal positions (see getItemId), so they hold only while items is not reordered.
        setHasStableIds(true);
    }

    /**
     * Builds a new list on each call and skips null entries. With items [a(selected), null, b,
     * c(selected)] it returns [a, c]; an empty or unselected list gives an empty list.
     */
    public List<ImageItem> getSelectedItems() {
        List<ImageItem> selectedItems = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) != null && items.get(i).selected) {
                selectedItems.add(items.get(i));
            }
        }
        return selectedItems;
    }

    @Override
    public BucketImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = StringUtils.inflate(parent, R.layout.capl_bucket_image_list_item, parent, false);
        return new BucketImageViewHolder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(BucketImageViewHolder holder, int position) {
        // The tile reads item.selected, not holder state, so a recycled holder shows the selection
        // of the item now bound to it.
        ImageItem item = items.get(position);
            try {
                // A failed image load is logged and the tile still gets its selection state and
                // listeners.
                Glide.with(context).load(item.path).into(holder.image);
            } catch (Exception e) {
                e.printStackTrace();
            }

        holder.selectIcon.setImageResource(item.selected ? R.drawable.capl_ic_item_select : R.drawable.capl_ic_item_unsselect);
        holder.overlay.setVisibility(item.selected ? View.VISIBLE : View.GONE);
        // Both listeners capture this item and holder; toggleItem changes these views directly
        // rather than asking for a rebind.
        holder.itemView.setOnClickListener(new BucketImageClickListener(this, position, item, holder));
        holder.selectIcon.setOnClickListener(new BucketImageCheckListener(this, position, item, holder));
    }

    public class BucketImageViewHolder extends RecyclerView.ViewHolder {
        public ShapeableImageView image;
        public ImageView selectIcon;
        public FrameLayout adContainer;
        public FrameLayout nativeAdContainer;
        public LinearLayout overlay;

        public BucketImageViewHolder( View itemView) {
            super(itemView);
            RelativeLayout rootLayout = itemView.findViewById(R.id.root);
            image = itemView.findViewById(R.id.ivImageview);
            selectIcon = itemView.findViewById(R.id.ivSelect);
            overlay = itemView.findViewById(R.id.lytSeleted);
            adContainer = itemView.findViewById(R.id.fl_ad);
            nativeAdContainer = itemView.findViewById(R.id.native_container);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The holder passed in must still be bound to this item, which holds when the tap came from
     * that holder's own views. The listener is called after the flag changes, so it sees the new
     * state, for example through getSelectedItems.
     */
    public void toggleItem(int position, ImageItem item, BucketImageViewHolder holder) {
        if (item.selected) {
            item.selected = false;
            holder.selectIcon.setImageResource(R.drawable.capl_ic_item_unsselect);
            holder.overlay.setVisibility(View.GONE);
        } else {
            holder.overlay.setVisibility(View.VISIBLE);
            holder.selectIcon.setImageResource(R.drawable.capl_ic_item_select);
            item.selected = true;
        }
        listener.onSelectionChanged(position);
    }
}
