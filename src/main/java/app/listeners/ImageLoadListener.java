/*
 * Glide request listener for the image preview screen. It hides the activity's progress view once
 * loading ends, whether the image loaded or failed, so the spinner never stays up.
 */
package app.listeners;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_PreviewImageActivity;

public class ImageLoadListener implements RequestListener<Drawable> {
    public final CAPL_PreviewImageActivity previewActivity;

    public ImageLoadListener(CAPL_PreviewImageActivity previewImageActivity) {
        this.previewActivity = previewImageActivity;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirst) {
        this.previewActivity.binding.progressView.setVisibility(View.GONE);
        // Returning false leaves the failure to Glide, which then applies its normal error
        // handling to the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource source, boolean isFirst) {
        this.previewActivity.binding.progressView.setVisibility(View.GONE);
        // Returning false lets Glide set the drawable on the target itself.
        return false;
    }
}
