/*
 * Shows the splash interstitial after the loading dialog, but only if the activity is at least
 * RESUMED. If it is not, the dialog is closed, showing is cleared and a non-null listener gets an
 * AdError with code 0. Otherwise the interstitial is shown if one is loaded. If none is loaded,
 * the dialog is closed and the listener is told the ad closed. showing is reset at the end, except
 * when there is neither an ad nor a listener, where the method returns early.
 */
package app.admob;

import android.app.Dialog;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdError;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import app.ads2.AdEventListener;
import utils.StringUtils;

public final class ShowSplashRunnable implements Runnable {
   @NonNull
   public final SplashAdManager splashHelper;
   @NonNull
   public final AppCompatActivity activity;
   @Nullable
   public final AdEventListener callback;

   public final void run() {
      // RESUMED is the highest lifecycle state, so compareTo >= 0 accepts RESUMED only.
      boolean isResumed = activity.getLifecycle().getCurrentState().compareTo(Lifecycle.State.RESUMED) >= 0;
      if (!isResumed) {
         Dialog dialog = splashHelper.loadingDialog;
         if (dialog != null && dialog.isShowing() && !activity.isDestroyed()) {
            splashHelper.loadingDialog.dismiss();
         }

         splashHelper.showing = false;
         Log.e("ExampleAdmob", "onShowSplash:   show fail in background after show loading ad");
         AdError error = new AdError(0, " show fail in background after show loading ad", "ExampleAd");
         if (callback != null) {
            callback.onAdFailedToShow(error);
         }
      } else {
         // With callbackSuppressed set, the listener hears onAdClosed before the ad is shown. The
         // dialog is then closed 1.5 seconds later by DismissDialogRunnable instead of
         // immediately.
         if (splashHelper.callbackSuppressed && callback != null) {

            callback.onAdClosed();
            new Handler().postDelayed(new DismissDialogRunnable(splashHelper, activity), 1500L);
         }

         if (splashHelper.interstitialAd != null) {
            Log.i("ExampleAdmob", StringUtils.newBuilder("start show InterstitialAd ")
                    .append(activity.getLifecycle().getCurrentState().name())
                    .append("/")
                    .append(ProcessLifecycleOwner.get().getLifecycle().getCurrentState().name())
                    .toString());
            splashHelper.interstitialAd.show(activity);
         } else {

            // With no ad and no listener, the method returns here, leaving showing untouched.
            if (callback == null) {
               return;
            }

            Dialog dialog = splashHelper.loadingDialog;
            if (dialog != null) {
               dialog.dismiss();
            }

            callback.onAdClosed();
         }

         splashHelper.showing = false;
      }

   }

   public ShowSplashRunnable(@NonNull SplashAdManager helper, @NonNull AppCompatActivity activity, @Nullable AdEventListener callback) {
      this.splashHelper = helper;
      this.activity = activity;
      this.callback = callback;
   }
}
