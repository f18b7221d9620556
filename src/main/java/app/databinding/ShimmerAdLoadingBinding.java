/*
 * Keeps only the last argument, the shimmer layout. NativeAdContainerBinding.bind passes the same
 * shimmer block as both root and shimmer layout, so shimmerLayout is that block.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class ShimmerAdLoadingBinding {

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  public ShimmerAdLoadingBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull LinearLayout adChoicesContainer, @NonNull ImageView nativeAdIcon,
      @NonNull TextView nativeAdSponsoredLabel, @NonNull TextView nativeAdTitle,
      @NonNull ShimmerFrameLayout shimmerLayout) {
    this.shimmerLayout = shimmerLayout;
  }

}
