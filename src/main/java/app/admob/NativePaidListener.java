/*
 * Logs each paid event of a native ad with type code 3. The unit id comes from the constructor,
 * not from the ad. The mediation adapter class name is read from the ad's response info when the
 * event fires.
 */
package app.admob;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.nativead.NativeAd;

import utils.AdTracker;
import utils.StringUtils;

public final class NativePaidListener implements OnPaidEventListener {
   @NonNull
   public final Context context;
   @NonNull
   public final String adUnitId;
   @NonNull
   public final NativeAd nativeAd;

   public final void onPaidEvent(@NonNull AdValue adValue) {
      // This log line uses the same prefix text as InterstitialPaidListener, so only the type code
      // passed to AdTracker tells the two apart.
      Log.d("ExampleAdmob", StringUtils.newBuilder("OnPaidEvent getInterstitalAds:").append(adValue.getValueMicros()).toString());
      AdTracker.logPaidEvent(context, adValue, adUnitId, nativeAd.getResponseInfo().getMediationAdapterClassName(), 3);
   }

   public NativePaidListener(@NonNull Context context, @NonNull String adUnitId, @NonNull NativeAd nativeAd) {
      this.context = context;
      this.adUnitId = adUnitId;
      this.nativeAd = nativeAd;
   }
}
