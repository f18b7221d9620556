/*
 * Bridges an interstitial load to an AdEventListener. On success it hands the ad to the listener
 * and attaches an InterstitialPaidListener built with the stored context. On failure it logs the
 * error message and forwards the error. A null listener is allowed, and then only the logging and
 * the paid listener take effect.
 */
package app.admob;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.ads2.AdEventListener;

public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
   public final AdEventListener callback;
   @SuppressLint("StaticFieldLeak")
   public final Context context;

   public InterstitialLoadCallback(SplashAdManager splashHelper, AdEventListener callback, Context context) {
      this.callback = callback;
      this.context = context;
   }

   /**
    * The callback is told about the ad before the paid-event listener is attached.
    */
   public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
      if (callback != null) {
	     callback.onInterstitialAdLoaded(interstitialAd);

      }

      // The paid listener is attached even when callback is null, so revenue is still logged for
      // an ad nobody was told about.
      interstitialAd.setOnPaidEventListener(new InterstitialPaidListener(context, interstitialAd));
      Log.i("ExampleAdmob", "InterstitialAds onAdLoaded");
   }

   public void onAdFailedToLoad(@NonNull LoadAdError adError) {
      Log.i("ExampleAdmob", adError.getMessage());
      if (callback != null) {
         callback.onAdFailedToLoad(adError);

      }

   }
}
