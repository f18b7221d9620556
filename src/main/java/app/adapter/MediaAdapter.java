/*
 * Shows media tiles sized from the screen and works in two modes, open and select. Until the first
 * item is selected, a tile tap goes to the listener's onItemClick; after that, tile taps toggle
 * selection instead. The check icon always toggles. Selection is kept in ImageItem.selected and
 * gathered by getSelectedItems.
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

import app.model.ImageItem;
import utils.AppSettings;
import app.listener.ImageSelectListener;
import utils.StringUtils;

public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaViewHolder> {
    public Context context;
    public List<ImageItem> items;
    public ImageSelectListener listener;
    public int padding = 0;
    /**
     * toggleItem only ever sets this to true; deselecting the last selected item does not clear
     * it.
     */
    public Boolean hasSelection = false;

    public MediaAdapter(Activity activity, Context context, List<ImageItem> items, AppSettings appsettings, ImageSelectListener listener, int padding) {
        this.context = context;
        this.items = items;
        this.padding = padding;
        this.listener = listener;
    }

    /**
     * Returns a new list of non-null selected items in list order; empty when nothing is selected.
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
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = StringUtils.inflate(parent, R.layout.capl_hide_video_list_item,parent, false);
        return new MediaViewHolder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(MediaViewHolder holder, int position) {
        // Each tile is half the screen width minus padding by 35% of the screen height, in integer
        // pixels. On a 1080x2340 screen with padding 30 that gives 510 by 819.
        holder.rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels / 2 - padding, (context.getResources().getDisplayMetrics().heightPixels * 35) / 100));
        ImageItem item = items.get(position);
        // This load has no try/catch of its own, unlike the bucket adapters.
        Glide.with(context).load(item.path).into(holder.image);

        // The tile reads selection from the item, so recycled holders show the state of the item
        // now bound.
        holder.selectIcon.setImageResource(item.selected ? R.drawable.capl_ic_item_select : R.drawable.capl_ic_item_unsselect);
        holder.overlay.setVisibility(item.selected ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new MediaItemClickListener(this, position, item, holder));
        holder.selectIcon.setOnClickListener(new MediaCheckClickListener(this, position, item, holder));
    }

    public class MediaViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rootLayout;
        public ShapeableImageView image;
        public ImageView selectIcon;
        public LinearLayout overlay;
        public FrameLayout adContainer;
        public FrameLayout nativeAdContainer;

        public MediaViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.root);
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

    /**
     * The first selection also switches the adapter into selection mode through hasSelection. The
     * holder must still show this item, and the listener is called after the change.
     */
    public void toggleItem(int position, ImageItem item, MediaViewHolder holder) {
        if (item.selected) {
            item.selected = false;
            holder.selectIcon.setImageResource(R.drawable.capl_ic_item_unsselect);
            holder.overlay.setVisibility(View.GONE);
        } else {
            holder.overlay.setVisibility(View.VISIBLE);
            holder.selectIcon.setImageResource(R.drawable.capl_ic_item_select);
            item.selected = true;
            hasSelection = true;
        }
        listener.onSelectionChanged(position);
    }

}
