/*
 * Shows the manager's pending app-open ad, if there is one, on the manager's current activity,
 * then closes the loading dialog passed in. The dialog is dismissed whether or not an ad was
 * shown, but only while the activity is alive and the dialog is still showing.
 */
package app.admob;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ads.control.admob.AppOpenManager;

public final class DismissLoadingDialogRunnable implements Runnable {
   @NonNull
   public final AppOpenManager manager;
   @Nullable
   public final Dialog dialog;

   public final void run() {
      if (manager.appOpenAd != null) {
         // A new AppOpenAdCallback is attached before show, so the ad's full-screen events reach
         // the manager.
         manager.appOpenAd.setFullScreenContentCallback(new AppOpenAdCallback(manager));
         manager.appOpenAd.show(manager.currentActivity);
      }

      // currentActivity is read again after show, and a destroyed activity skips the dismiss.
      Activity activity = manager.currentActivity;
      if (activity != null && !activity.isDestroyed() && dialog != null && dialog.isShowing()) {
         Log.d("AppOpenManager", "dismiss dialog loading ad open: ");

         try {
            // Any exception from dismiss is caught and printed, so a failed dismiss does not
            // propagate to whatever posted this runnable.
            dialog.dismiss();
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   public DismissLoadingDialogRunnable(AppOpenManager manager, @Nullable Dialog dialog) {
      this.manager = manager;
      this.dialog = dialog;
   }
}
