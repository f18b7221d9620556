/*
 * Logs each paid event of a loaded banner. The value in micros goes to the debug log. AdTracker
 * then records it with the banner's unit id, its mediation adapter class name and type code 1,
 * using the context of the owning listener's SplashAdManager.
 */
package app.admob;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.OnPaidEventListener;

import utils.AdTracker;

public final class BannerPaidListener implements OnPaidEventListener {
   @NonNull
   public final BannerAdListener owner;
   @NonNull
   public final AdView adView;

   public final void onPaidEvent(@NonNull AdValue adValue) {
      Log.d("ExampleAdmob", "OnPaidEvent banner:" + adValue.getValueMicros());
      AdTracker.logPaidEvent(owner.splashHelper.context, adValue, adView.getAdUnitId(), adView.getResponseInfo().getMediationAdapterClassName(), 1);
   }

   public BannerPaidListener(@NonNull BannerAdListener owner, @NonNull AdView adView) {
      this.owner = owner;
      this.adView = adView;
   }
}
