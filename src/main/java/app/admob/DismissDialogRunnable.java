/*
 * Closes the SplashAdManager's loading dialog when run after a delay. The dialog is read when the
 * runnable runs, not when it is built. It is dismissed only if it is still showing and the
 * activity is not destroyed.
 */
package app.admob;

import android.app.Dialog;

import androidx.annotation.NonNull;

import androidx.appcompat.app.AppCompatActivity;

public final class DismissDialogRunnable implements Runnable {
   @NonNull
   public final SplashAdManager splashHelper;
   @NonNull
   public final AppCompatActivity activity;

   public final void run() {
      Dialog dialog = splashHelper.loadingDialog;
      if (dialog != null && dialog.isShowing() && !activity.isDestroyed()) {
         splashHelper.loadingDialog.dismiss();
      }

   }

   public DismissDialogRunnable(@NonNull SplashAdManager splashHelper, @NonNull AppCompatActivity activity) {
      this.splashHelper = splashHelper;
      this.activity = activity;
   }
}
