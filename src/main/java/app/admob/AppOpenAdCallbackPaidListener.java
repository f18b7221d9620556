/*
 * Forwards each paid event from an app-open ad to AdTracker, pairing the event value with the ad
 * unit id and mediation adapter class name of the ad stored at construction.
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
 * Reports app-open ad revenue with value 5, the same value as AppOpenAdPaidListener, so both
 * record the same type.
 */
public final class AppOpenAdCallbackPaidListener implements OnPaidEventListener {
   @NonNull
   public final AppOpenManager.AppOpenLoadCallback callback;
   @NonNull
   public final AppOpenAd ad;

   public final void onPaidEvent(@NonNull AdValue adValue) {
      // The manager's context is looked up on every event, so whichever context the manager holds
      // at that moment supplies the application context.
      final Context context = callback.manager.context.getApplicationContext();
      // The ad unit id and adapter name are read from the ad when the event fires, not cached at
      // construction.
      AdTracker.logPaidEvent(context, adValue, ad.getAdUnitId(), ad.getResponseInfo().getMediationAdapterClassName(), 5);
   }

   public AppOpenAdCallbackPaidListener(@NonNull AppOpenManager.AppOpenLoadCallback callback, @NonNull AppOpenAd ad) {
      this.callback = callback;
      this.ad = ad;
   }
}
