/*
 * Logs each paid event of an interstitial. The micros value goes to the debug log. AdTracker then
 * records the context, the value, the ad's unit id and its mediation adapter class name, with type
 * code 2.
 */
package app.admob;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import utils.AdTracker;
import utils.StringUtils;

public final class InterstitialPaidListener implements OnPaidEventListener {
   @NonNull
   public final Context context;
   @NonNull
   public final InterstitialAd interstitialAd;

   public final void onPaidEvent(@NonNull AdValue adValue) {
      Log.d("ExampleAdmob", StringUtils.newBuilder("OnPaidEvent getInterstitalAds:").append(adValue.getValueMicros()).toString());
      // The unit id is read from the ad itself when the event fires. NativePaidListener, by
      // contrast, is handed its unit id at construction.
      AdTracker.logPaidEvent(context, adValue, interstitialAd.getAdUnitId(), interstitialAd.getResponseInfo().getMediationAdapterClassName(), 2);
   }

   public InterstitialPaidListener(@NonNull Context context, @NonNull InterstitialAd interstitialAd) {
      this.context = context;
      this.interstitialAd = interstitialAd;
   }
}
