/*
 * Base callback with empty hooks for SDK init, load and display failure, dismissal, click, skip,
 * fallback and native-ad loads; subclasses override only the events they care about.
 */
package app.ads;

import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

public class AdCallback {
    public void onSdkInitialized() {
    }

    public void onAdLoadFailed(MaxError maxError) {
    }

    public void onAdDisplayFailed(MaxError maxError) {
    }

    public void onAdDismissed() {
    }

    public void onAdClicked() {
    }

    public void onAdSkipped() {
    }

    public void onFallback() {
    }

    public void onNativeAdLoaded(MaxNativeAdView maxNativeAdView) {
    }
}
