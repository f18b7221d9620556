/*
 * Binds an existing native ad container view, finding its placeholder frame and a shimmer loading
 * block with an icon, label, title and ad choices area. The shimmer block's children are searched
 * only inside that block, so matching IDs elsewhere under the root do not count. The found views
 * feed a ShimmerAdLoadingBinding, which is stored together with the placeholder. Any missing ID
 * throws a NullPointerException naming it.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zennolix.password.lockprivate.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class NativeAdContainerBinding {

  /**
   * root and adLayout refer to the same view object, since bind passes the root for both.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout adLayout;

  @NonNull
  public final FrameLayout adPlaceholder;

  @NonNull
  public final ShimmerAdLoadingBinding shimmerAd;

  public NativeAdContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout adLayout, @NonNull FrameLayout adPlaceholder,
      @NonNull ShimmerAdLoadingBinding shimmerAd) {
    this.root = rootView;
    this.adLayout = adLayout;
    this.adPlaceholder = adPlaceholder;
    this.shimmerAd = shimmerAd;
  }

  @NonNull
  public static NativeAdContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself serves as adLayout. The cast throws ClassCastException before any lookup
      // if the root is not a LinearLayout.
      LinearLayout adLayout = (LinearLayout) rootView;

      id = R.id.fl_adplaceholder;
      FrameLayout adPlaceholder = rootView.findViewById(id);
      if (adPlaceholder == null) {
        break missingId;
      }

      id = R.id.lytNativeFB;
      View lytNativeFB = rootView.findViewById(id);
      if (lytNativeFB == null) {
        break missingId;
      }

      id = R.id.ad_choices_container_load;
      LinearLayout adChoicesContainerLoad = lytNativeFB.findViewById(id);
      if (adChoicesContainerLoad == null) {
        break missingId;
      }

      id = R.id.native_ad_icon_load;
      ImageView nativeAdIconLoad = lytNativeFB.findViewById(id);
      if (nativeAdIconLoad == null) {
        break missingId;
      }

      id = R.id.native_ad_sponsored_label_load;
      TextView nativeAdSponsoredLabelLoad = lytNativeFB.findViewById(id);
      if (nativeAdSponsoredLabelLoad == null) {
        break missingId;
      }

      id = R.id.native_ad_title;
      TextView nativeAdTitle = lytNativeFB.findViewById(id);
      if (nativeAdTitle == null) {
        break missingId;
      }

      // The shimmer block is passed as both the root and the shimmer layout of the loading
      // binding. It must be a ShimmerFrameLayout, or the cast throws.
      ShimmerFrameLayout shimmerSrc = (ShimmerFrameLayout) lytNativeFB;
      ShimmerAdLoadingBinding binding_shimmerAd = new ShimmerAdLoadingBinding(shimmerSrc,
          adChoicesContainerLoad, nativeAdIconLoad, nativeAdSponsoredLabelLoad, nativeAdTitle,
          shimmerSrc);

      return new NativeAdContainerBinding((LinearLayout) rootView, adLayout, adPlaceholder,
          binding_shimmerAd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
