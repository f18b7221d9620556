/*
 * Shows a grid of images in cells half the screen wide, each with a selection mark. The selection
 * state lives in each ImageItem's selected flag. toggleSelection flips the flag, updates the
 * holder's icon and overlay directly and reports the position to the ImageSelectListener, while
 * onBindViewHolder redraws the same state from the flag. The hasSelection flag switches row taps
 * from opening an item to toggling it, and getSelectedImages collects the flagged items.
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
import utils.AppSettings;
import utils.StringUtils;

public class ImageSelectAdapter extends RecyclerView.Adapter {
    public List<ImageItem> images;
    public Context context;
    public ImageSelectListener listener;
    public int horizontalMargin = 0;
    /**
     * Set to true on the first selection, and this class never sets it back to false.
     * ImageSelectClickListener reads it at click time.
     */
    public Boolean hasSelection = false;

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rootLayout;
        public ShapeableImageView imageView;
        public ImageView selectIcon;
        public LinearLayout selectedOverlay;
        public FrameLayout adContainer;
        public FrameLayout nativeAdContainer;

        public ImageViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.root);
            imageView = itemView.findViewById(R.id.ivImageview);
            selectIcon = itemView.findViewById(R.id.ivSelect);
            selectedOverlay = itemView.findViewById(R.id.lytSeleted);
            adContainer = itemView.findViewById(R.id.fl_ad);
            nativeAdContainer = itemView.findViewById(R.id.native_container);
        }
    }

    public ImageSelectAdapter(Activity activity,Context context, List<ImageItem> images,
                              AppSettings settings, ImageSelectListener listener,int horizontalMargin) {
        this.context = context;
        this.images = images;
        this.listener = listener;
        this.horizontalMargin = horizontalMargin;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = StringUtils.inflate(parent, R.layout.capl_hide_image_list_item, parent, false);
        return new ImageViewHolder(view);
    }
    /**
     * Builds a new list on each call, in list order, and skips null entries.
     */
    public List<ImageItem> getSelectedImages() {
        List<ImageItem> selectedImages = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i) != null && images.get(i).selected) {
                selectedImages.add(images.get(i));
            }
        }
        return selectedImages;
    }

    /**
     * Updates the holder directly instead of calling notifyItemChanged, so the mark changes at
     * once without a rebind. Deselecting an item leaves hasSelection unchanged.
     */
    public void toggleSelection(int position, ImageItem item, ImageSelectAdapter.ImageViewHolder holder) {
        if (item.selected) {
            item.selected = false;
            holder.selectIcon.setImageResource(R.drawable.capl_ic_item_unsselect);
            holder.selectedOverlay.setVisibility(View.GONE);
        } else {
            holder.selectedOverlay.setVisibility(View.VISIBLE);
            holder.selectIcon.setImageResource(R.drawable.capl_ic_item_select);
            item.selected = true;
            hasSelection = true;
        }
        listener.onSelectionChanged(position);
    }

    @Override
    @SuppressLint("RecyclerView")
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        ImageViewHolder holder = (ImageViewHolder) viewHolder;

        // The cell is half the screen width minus horizontalMargin wide and 35% of the screen
        // height tall, using integer division. For example, a 1080 by 2340 screen with a margin of
        // 20 gives 520 by 819.
        holder.rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels/2 - horizontalMargin, (context.getResources().getDisplayMetrics().heightPixels * 35)/100));
        ImageItem item = images.get(position);
        Glide.with(context).load(item.path).into(holder.imageView);

        // Both the icon and the overlay are set on every bind because a recycled holder still
        // shows the previous item's state.
        if (item.selected) {
            holder.selectIcon.setImageResource(R.drawable.capl_ic_item_select);
        } else {
            holder.selectIcon.setImageResource(R.drawable.capl_ic_item_unsselect);
        }
        holder.selectedOverlay.setVisibility(item.selected ? View.VISIBLE : View.GONE);

        // A tap on the row goes through the hasSelection check, while a tap on the check icon
        // always toggles.
        holder.itemView.setOnClickListener(new ImageSelectClickListener(ImageSelectAdapter.this ,position, item, holder));

        holder.selectIcon.setOnClickListener(new ImageCheckClickListener(ImageSelectAdapter.this, position, item, holder));
    }

    @Override
    public int getItemCount() {
        return this.images.size();
    }
}
