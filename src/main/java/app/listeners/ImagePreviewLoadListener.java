/*
 * Hides the loading spinner on the intruder image preview screen once a Glide request finishes,
 * whether the image loaded or failed. Both callbacks return false, so Glide still goes on to
 * handle the target itself.
 */
package app.listeners;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_IntruderImagePreviewActivity;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImagePreviewLoadListener implements RequestListener<Drawable> {
    private final CAPL_IntruderImagePreviewActivity activity;

    public ImagePreviewLoadListener(CAPL_IntruderImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Without this, the spinner would stay over a failed load.
        activity.binding.loadingProgress.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        activity.binding.loadingProgress.setVisibility(View.GONE);
        return false;
    }
}
