/*
 * Reacts to AppLovin MAX banner events by swapping a shimmer placeholder for the ad container. On
 * load the shimmer stops and the container is shown; on failure both views are hidden. Clicks are
 * recorded through AdTracker using the manager's context, and the other lifecycle events are
 * ignored.
 */
package app.ads;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.ads.control.admob.AppOpenManager;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.facebook.shimmer.ShimmerFrameLayout;

import utils.AdTracker;
import utils.StringUtils;

public class BannerAdListener implements MaxAdViewAdListener {
    public final InterstitialManager manager;
    public final ShimmerFrameLayout loadingView;
    public final FrameLayout adContainer;

    @Override
    public void onAdClicked(MaxAd maxAd) {
        AppOpenManager.e = Boolean.TRUE;
        // The click is recorded by ad unit id only; no AdCallback is told about it.
        AdTracker.logAdClick(this.manager.context, maxAd.getAdUnitId());
    }

    @Override
    public void onAdCollapsed(MaxAd maxAd) {
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
    }

    @Override
    public void onAdExpanded(MaxAd maxAd) {
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
    }

    public BannerAdListener(InterstitialManager interstitialManager, ShimmerFrameLayout shimmerFrameLayout, FrameLayout frameLayout) {
        this.manager = interstitialManager;
        this.loadingView = shimmerFrameLayout;
        this.adContainer = frameLayout;
    }

    @Override
    public void onAdLoadFailed(String str, MaxError maxError) {
        // Logs the SDK's message and numeric error code; the ad unit id argument is not used.
        Log.e("AppLovin", StringUtils.newBuilder("onAdLoadFailed: banner ").append(maxError.getMessage()).append("   code:").append(maxError.getCode()).toString());
        // The shimmer animation is stopped before hiding. The whole banner area then collapses
        // with GONE, so it takes no layout space.
        this.loadingView.stopShimmer();
        this.adContainer.setVisibility(View.GONE);
        this.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        Log.d("AppLovin", "onAdLoaded: banner");
        this.loadingView.stopShimmer();
        this.loadingView.setVisibility(View.GONE);
        // The container becomes visible only after the placeholder is gone, so the two are never
        // shown together.
        this.adContainer.setVisibility(View.VISIBLE);
    }
}
