package app.listeners;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_PreviewImageActivity;

/**
 * Hides the preview's progress view whichever of the two callbacks fires; both return false.
 */
public class ImageLoadListener implements v6.f_2 {
    public final CAPL_PreviewImageActivity previewActivity;

    public ImageLoadListener(CAPL_PreviewImageActivity previewImageActivity) {
        this.previewActivity = previewImageActivity;
    }

    @Override
    public boolean a(f6.r_2 exception, Object obj, w6.h_2 target, boolean isFirst) {
        this.previewActivity.binding.progressView.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean b(Object resource, Object obj, w6.h_2 target, c6.a source, boolean isFirst) {
        // The cast throws ClassCastException if the resource is not a Drawable.
        Drawable drawable = (Drawable) resource;
        this.previewActivity.binding.progressView.setVisibility(View.GONE);
        return false;
    }
}
