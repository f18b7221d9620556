/*
 * Checks, only when ConstantFlags.DEBUG is set and a context exists, whether a native ad view's
 * media view is at least 120dp on each side. It logs the threshold and the measured size, and
 * shows a toast if either side falls short. Sizes are read when the runnable runs, so the result
 * depends on layout having already happened.
 */
package app.admob;

import android.annotation.SuppressLint;
import android.util.Log;
import android.util.TypedValue;
import android.widget.Toast;

import com.google.android.gms.ads.nativead.NativeAdView;

import app.config.ConstantFlags;

public class NativeSizeCheckRunnable implements Runnable {
   @SuppressLint("StaticFieldLeak")
   public final SplashAdManager splashHelper;
   @SuppressLint("StaticFieldLeak")
   public final NativeAdView nativeAdView;

   public NativeSizeCheckRunnable(SplashAdManager splash, NativeAdView nativeAdView) {
      this.splashHelper = splash;
      this.nativeAdView = nativeAdView;
   }

   public void run() {
      if (this.splashHelper.context != null && ConstantFlags.DEBUG) {
         // Minimum media size: 120dp
         float sizeMin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120.0F, this.splashHelper.context.getResources().getDisplayMetrics());
         Log.e("ExampleAdmob", "Native sizeMin: " + sizeMin);
         Log.e("ExampleAdmob", "Native w/h media : " + nativeAdView.getMediaView().getWidth() + "/" + nativeAdView.getMediaView().getHeight());
         // Either side under the threshold fails. For example, a 300x200 px media view with
         // sizeMin 240 fails on height.
         if (nativeAdView.getMediaView().getWidth() < sizeMin || nativeAdView.getMediaView().getHeight() < sizeMin) {
            Toast.makeText(this.splashHelper.context, "Size media native not valid", Toast.LENGTH_SHORT).show();
         }
      }
   }
}
