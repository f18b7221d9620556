/*
 * Turns each paid event from an app-open ad into an AdTracker report, reading the ad unit id and
 * mediation adapter class name from the stored ad when the event fires.
 */
package app.admob;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ads.control.admob.AppOpenManager;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;

import utils.AdTracker;

/**
 * Reports app-open ad revenue to AdTracker with value 5. It uses the application context of
 * callback.manager.context.
 */
public final class AppOpenAdPaidListener implements OnPaidEventListener {
   @NonNull
   public final AppOpenManager.AppOpenLoadCallback callback;
   @NonNull
   public final AppOpenAd ad;

   public final void onPaidEvent(@NonNull AdValue adValue) {
      final Context context = callback.manager.context.getApplicationContext();
      AdTracker.logPaidEvent(context, adValue, ad.getAdUnitId(), ad.getResponseInfo().getMediationAdapterClassName(), 5);
   }

   /**
    * Both arguments are stored as given and never reassigned, so one instance can report repeated
    * paid events for the same ad.
    */
   public AppOpenAdPaidListener(@NonNull AppOpenManager.AppOpenLoadCallback callback, @NonNull AppOpenAd ad) {
      this.callback = callback;
      this.ad = ad;
   }
}
