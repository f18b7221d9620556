/*
 * Logs each paid event of the splash interstitial with type code 2. The unit id and adapter class
 * name are read from splash.interstitialAd when the event fires, so they reflect whichever ad the
 * manager holds at that moment.
 */
package app.admob;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import utils.AdTracker;

public final class SplashPaidListener implements OnPaidEventListener {
   @NonNull
   public final SplashAdManager splash;

   public final void onPaidEvent(@NonNull AdValue adValue) {
      Log.d("ExampleAdmob", "OnPaidEvent splash:" + adValue.getValueMicros());
      AdTracker.logPaidEvent(splash.context, adValue, splash.interstitialAd.getAdUnitId(), splash.interstitialAd.getResponseInfo().getMediationAdapterClassName(), 2);
   }

   public SplashPaidListener(@NonNull SplashAdManager splash) {
      this.splash = splash;
   }
}
