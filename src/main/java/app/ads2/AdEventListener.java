package app.ads2;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Base listener whose callbacks do nothing by default, so subclasses override only what they need.
 */
public class AdEventListener{
    public void onNativeAdLoaded(NativeAd nativeAd) {}
    public void onInterstitialAdLoaded(InterstitialAd interstitialAd) {}
    public void onAdClicked(){}
    public void onAdStarted(){}
    public void onAdOpened(){}
    public void onAdImpression(){}
    public void onAdClosed(){}
    public void onAdFailedToShow(AdError adError) {}
    public void onAdFailedToLoad(LoadAdError loadAdError) {}
}
