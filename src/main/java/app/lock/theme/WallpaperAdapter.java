/*
 * Shows wallpaper thumbnails in a RecyclerView from a list of drawable resource names, loading
 * each one through Glide and attaching a click listener built from this adapter and the position.
 * Every name in the list gets a cell, with no cap. WallpaperViewHolder caches the image view and
 * two frame containers so recycled cells skip the lookups.
 */
package app.lock.theme;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.listener.ImageSelectListener;
import com.zennolix.password.lockprivate.R;
import com.google.android.material.imageview.ShapeableImageView;
import utils.StringUtils;

import java.util.List;

public class WallpaperAdapter extends RecyclerView.Adapter {



    public Context context;
    public Activity activity;
    public List<String> wallpapers;
    public ImageSelectListener selectionListener;

    public WallpaperAdapter(Activity activity, Context context, List<String> wallpapers, ImageSelectListener selectionListener, int AddedSize) {
        this.context = context;
        this.activity = activity;
        this.wallpapers = wallpapers;
        this.selectionListener = selectionListener;
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Each name is resolved to a resource id and then to a Drawable before Glide receives it.
        // override(300, 400) bounds the loaded size in pixels, and the placeholder shows until the
        // request completes. Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context)
                .load(activity.getResources().getDrawable(activity.getResources().getIdentifier(wallpapers.get(position), "drawable", activity.getPackageName())))
                .override(300, 400).placeholder(R.drawable.capl_ic_placeimage).into(((WallpaperViewHolder) holder).thumbImage);

        ((WallpaperViewHolder) holder).itemView.setOnClickListener(new WallpaperClickListener(this,position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = StringUtils.inflate(parent, R.layout.capl_wallpaer_list_item, parent, false);
        return new WallpaperViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Unlike the two theme adapters, every wallpaper in the list is shown.
        return wallpapers.size();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its enclosing adapter.
     */
    public class WallpaperViewHolder extends RecyclerView.ViewHolder {

        public ShapeableImageView thumbImage;
        public FrameLayout adContainer;
        public FrameLayout nativeAdContainer;

        public WallpaperViewHolder(View itemView) {
            super(itemView);

            thumbImage = itemView.findViewById(R.id.thumbImage);
            adContainer = itemView.findViewById(R.id.fl_ad);
            nativeAdContainer = itemView.findViewById(R.id.native_container);

        }
    }

}
