/*
 * Handles click and load-failure events of a native ad. A click sets q on AppOpenManager.k() when
 * the splash helper came from app open, tells the AdEventListener the ad was opened, and logs the
 * click with the stored context and unit id. A failure is logged with its message and forwarded to
 * the listener.
 */
package app.admob;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.ads.control.admob.AppOpenManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.ads2.AdEventListener;
import utils.AdTracker;
import utils.StringUtils;

public class NativeAdListener extends AdListener {
   public final SplashAdManager splashHelper;
   public final AdEventListener callback;
   @SuppressLint("StaticFieldLeak")
   public final Context context;
   public final String adUnitId;

   public NativeAdListener(SplashAdManager splashHelper, AdEventListener callback, Context context, String adUnitId) {
     super();
      this.splashHelper = splashHelper;
      this.callback = callback;
      this.context = context;
      this.adUnitId = adUnitId;
   }

   public void onAdClicked() {
      super.onAdClicked();
      if (this.splashHelper.fromAppOpen) {
         AppOpenManager.k().q = true;
      }

      // With no listener, the click still reaches the AdTracker click log below.
      if (callback != null) {
         callback.onAdOpened();
        Log.d("ExampleAdmob", "onAdClicked");
      }

      AdTracker.logAdClick(this.context, this.adUnitId);
   }

   public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
      Log.e("ExampleAdmob", StringUtils.newBuilder("NativeAd onAdFailedToLoad: ").append(loadAdError.getMessage()).toString());
      this.callback.onAdFailedToLoad(loadAdError);
   }
}
