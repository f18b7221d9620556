/*
 * Holds the ad placeholder frame and the binding of its shimmer loading view; the root layout
 * passed to the constructor is not stored.
 */
package app.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class AdPlaceholderBinding {

  @NonNull
  public final FrameLayout adPlaceholder;

  @NonNull
  public final ShimmerAdBinding shimmerContainer;

  public AdPlaceholderBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adPlaceholder, @NonNull ShimmerAdBinding shimmerContainer) {
    this.adPlaceholder = adPlaceholder;
    this.shimmerContainer = shimmerContainer;
  }

}
