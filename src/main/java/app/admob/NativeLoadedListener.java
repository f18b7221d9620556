/*
 * Receives a loaded native ad and passes it to the AdEventListener first. It then attaches a
 * NativePaidListener carrying the stored context and unit id, so later paid events for that ad are
 * logged against this unit.
 */
package app.admob;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.NativeAd;

import app.ads2.AdEventListener;

public class NativeLoadedListener implements NativeAd.OnNativeAdLoadedListener {
   public final AdEventListener callback;
   public final Context context;
   public final String adUnitId;

   public NativeLoadedListener(SplashAdManager splash, AdEventListener callback, Context context, String adUnitId) {
      super();
      this.callback = callback;
      this.context = context;
      this.adUnitId = adUnitId;
   }

   public void onNativeAdLoaded(@NonNull NativeAd unifiedNativeAd) {
      this.callback.onNativeAdLoaded(unifiedNativeAd);
      unifiedNativeAd.setOnPaidEventListener(new NativePaidListener(context, adUnitId, unifiedNativeAd));
   }
}
