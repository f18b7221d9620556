package app.admob;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import app.ads2.AdEventListener;

public class SplashDelayRunnable implements Runnable {
   public final SplashAdManager splashHelper;
   public final boolean showAd;
   @SuppressLint("StaticFieldLeak")
   public final Context context;
   public final AdEventListener callback;

   public SplashDelayRunnable(SplashAdManager splash, boolean showNow, Context context, AdEventListener callback) {
      this.splashHelper = splash;
      this.showAd = showNow;
      this.context = context;
      this.callback = callback;
   }

   /**
    * When the delay ends and an ad is already loaded, it is shown if showAd is set, and otherwise
    * onAdImpression is reported. With no ad, needsValidate is set on the manager.
    */
   public void run() {
      if (this.splashHelper.interstitialAd != null) {
		Log.i("ExampleAdmob", "loadSplashInterstitalAds:show ad on delay ");
        if (this.showAd) {
            // context must be an AppCompatActivity, or this cast throws ClassCastException.
            this.splashHelper.showSplash((AppCompatActivity) this.context, this.callback);
         } else {
            this.callback.onAdImpression();
         }
         return;
      }
	  Log.i("ExampleAdmob", "loadSplashInterstitalAds: delay validate");
      this.splashHelper.needsValidate = true;

   }
}
