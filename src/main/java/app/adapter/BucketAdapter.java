/*
 * Lists media buckets as rows showing each name, its item count and a thumbnail, and opens the
 * matching bucket screen when a row is tapped. Each row's tap goes to a BucketClickListener, which
 * gets this adapter and the bound position and reads buckets and context back from it at click
 * time.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zennolix.password.lockprivate.R;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.List;

import app.model.BucketInfo;
import utils.StringUtils;

public class BucketAdapter extends RecyclerView.Adapter<BucketAdapter.BucketViewHolder> {
    public Context context;
    public List<BucketInfo> buckets;

    public BucketAdapter(Activity activity, Context context, List<BucketInfo> buckets) {
        this.context = context;
        this.buckets = buckets;
        // Stable ids are the positions themselves (see getItemId), so they stay correct only while
        // the list is not reordered or changed in the middle.
        setHasStableIds(true);
    }

    @Override
    public BucketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = StringUtils.inflate(parent, R.layout.capl_bucket_list_item, parent, false);
        return new BucketViewHolder(view);
    }


    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder( BucketViewHolder holder, @SuppressLint("RecyclerView") int position) {
        BucketInfo item = buckets.get(position);
        // For a bucket "Camera" holding 12 items the label reads "Camera(12)", with no space
        // before the parenthesis.
        holder.name.setText(StringUtils.newBuilder("").append(item.bucketName).append("(").append(item.count).append(")").toString());
            // A thumbnail failure is logged and the row still shows its label and click handler.
            try {
                Glide.with(context).load(item.thumbnail).into(holder.image);
            } catch (Exception e) {
                e.printStackTrace();
            }
        // The position captured here is used at click time to look up buckets, so the list must
        // not shift between a bind and the next tap.
        holder.itemView.setOnClickListener(new BucketClickListener(this, position));
    }

    public static class BucketViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public ShapeableImageView image;
        public FrameLayout adContainer;
        public FrameLayout nativeAdContainer;

        public BucketViewHolder( View itemView) {
            super(itemView);
            RelativeLayout rootLayout = itemView.findViewById(R.id.root);
            name = itemView.findViewById(R.id.tvName);
            image = itemView.findViewById(R.id.ivImageview);
            adContainer = itemView.findViewById(R.id.fl_ad);
            nativeAdContainer = itemView.findViewById(R.id.native_container);
        }
    }

    @Override
    public int getItemCount() {
        return buckets.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
