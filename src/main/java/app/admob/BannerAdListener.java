/*
 * Drives a banner slot's placeholder through the ad lifecycle. While the ad loads, a shimmer
 * layout stands in for the container. A load failure hides both the shimmer and the container. A
 * successful load swaps the shimmer for the container and attaches a BannerPaidListener so revenue
 * gets logged. Clicks set shared AppOpenManager state and log the click against the ad unit id
 * held here.
 */
package app.admob;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.ads.control.admob.AppOpenManager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;

import utils.AdTracker;
import utils.StringUtils;

public class BannerAdListener extends AdListener {
   public final SplashAdManager splashHelper;
   public final ShimmerFrameLayout shimmerLayout;
   public final FrameLayout container;
   public final AdView adView;
   public final String adUnitId;

   public BannerAdListener(SplashAdManager splash, ShimmerFrameLayout shimmerLayout, FrameLayout container, AdView adView, String adUnitId) {
      super();
      this.splashHelper = splash;
      this.shimmerLayout = shimmerLayout;
      this.container = container;
      this.adView = adView;
      this.adUnitId = adUnitId;
   }

   public void onAdClicked() {
      super.onAdClicked();
      // This is set on every click, before the fromAppOpen check, so it holds whether or not the
      // banner came from app open.
      AppOpenManager.e = Boolean.TRUE;
      if (this.splashHelper.fromAppOpen) {
         AppOpenManager.k().q = true;
      }

      AdTracker.logAdClick(this.splashHelper.context, this.adUnitId);
   }

   public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
      super.onAdFailedToLoad(loadAdError);
      // Failure hides the container as well as the shimmer, so the slot collapses instead of
      // leaving an empty frame.
      this.shimmerLayout.stopShimmer();
      this.container.setVisibility(View.GONE);
      this.shimmerLayout.setVisibility(View.GONE);
   }

   public void onAdLoaded() {
      StringBuilder message = StringUtils.newBuilder("Banner adapter class name: ");
      ResponseInfo responseInfo = this.adView.getResponseInfo();
     Log.d("ExampleAdmob", message.append(responseInfo.getMediationAdapterClassName()).toString());
      this.shimmerLayout.stopShimmer();
      this.shimmerLayout.setVisibility(View.GONE);
      this.container.setVisibility(View.VISIBLE);
      // The paid listener is attached only after load, once the container is visible.
      // BannerPaidListener reaches the context through this listener's splashHelper.
      AdView view = this.adView;
      if (view != null) {
         view.setOnPaidEventListener(new BannerPaidListener(this, view));
      }
   }
}
