/*
 * Keeps only the shimmer layout of a shimmer ad view. The root, ad choices area, icon, label and
 * title passed in are not stored, and the stored view is the last argument.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class ShimmerAdBinding {

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  public ShimmerAdBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull LinearLayout adChoicesContainer, @NonNull ImageView nativeAdIcon,
      @NonNull TextView nativeAdSponsoredLabel, @NonNull TextView nativeAdTitle,
      @NonNull ShimmerFrameLayout shimmerLayout) {
    this.shimmerLayout = shimmerLayout;
  }

}
