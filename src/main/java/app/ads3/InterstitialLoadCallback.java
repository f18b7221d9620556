package app.ads3;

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
      InterstitialAd ad = (InterstitialAd) interstitialAd;
      AdEventListener listener = this.callback;
      if (listener != null) {
	     listener.onInterstitialAdLoaded(ad);

      }

      Context paramContext = this.context;
      ad.setOnPaidEventListener(new InterstitialPaidListener(paramContext, ad));
      Log.i("ExampleAdmob", "InterstitialAds onAdLoaded");
   }

   /**
    * The failure is logged and passed on to the callback. A null callback is skipped.
    */
   public void onAdFailedToLoad(@NonNull LoadAdError adError) {
      Log.i("ExampleAdmob", adError.getMessage());
      AdEventListener listener = this.callback;
      if (listener != null) {
         listener.onAdFailedToLoad(adError);

      }

   }
}
