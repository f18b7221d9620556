/*
 * Opens the image or video screen for the tapped bucket, after storing the bucket name in a static
 * AppUtils field.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_HideBucketImagesAcitvity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_HideBucketVideosAcitvity;

import utils.AppUtils;

public class BucketClickListener implements View.OnClickListener {
    public final BucketAdapter adapter;
    public final int position;

    public BucketClickListener(BucketAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // 1 opens the image bucket screen, 2 the video bucket screen
        if (AppUtils.mediaType == 1) {
            // The name is stored before startActivity, so it is set by the time the new screen
            // starts; any mediaType other than 1 or 2 makes the tap do nothing.
            AppUtils.selectedImageBucket = adapter.buckets.get(position).bucketName;
            adapter.context.startActivity(new Intent(adapter.context, CAPL_HideBucketImagesAcitvity.class));
        } else if (AppUtils.mediaType == 2) {
            AppUtils.selectedVideoBucket = adapter.buckets.get(position).bucketName;
            adapter.context.startActivity(new Intent(adapter.context, CAPL_HideBucketVideosAcitvity.class));
        }
    }
}
