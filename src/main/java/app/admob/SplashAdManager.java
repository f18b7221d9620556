package app.admob;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.ads.control.admob.AppOpenManager;
import com.zennolix.password.lockprivate.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.ads2.AdEventListener;
import utils.AdTracker;
import app.config.ConstantFlags;
import app.dialogs.LoadingAdsDialog;
import utils.StringUtils;

/**
 * Manages the display and handling of splash ads within an application.
 * A shared instance is available through {@link #getInstance()}.
 */
public class SplashAdManager {

    /**
     * The singleton instance of the SplashAdManager.
     */
    public static SplashAdManager instance;

    /**
     * The interstitial ad shown on the splash screen.
     */
    public InterstitialAd interstitialAd;

    /**
     * When true, a click on the splash ad also sets AppOpenManager.k().q.
     */
    public boolean fromAppOpen = false;

    /**
     * Context used when logging ad clicks.
     */
    public Context context;

    /**
     * Set while a splash ad show is in progress.
     */
    public boolean showing = false;

    /** The splash delay ran out before the ad loaded: show it once it loads. */
    public boolean needsValidate = false;

    /** Reset when a splash load starts. */
    public boolean showed = false;

    /** Set once a splash load is under way. */
    public boolean showLoadingSplash = false;

    /**
     * Handler that runs the timeout task.
     */
    public Handler handler;

    /**
     * Pending timeout task, cancelled before the splash ad is shown.
     */
    public Runnable timeoutTask;

    public boolean adLoaded;

    /**
     * When set, the ad callbacks do not call onAdClosed.
     */
    public boolean callbackSuppressed = false;

    /**
     * Dialog shown while the splash ad is displayed.
     */
    public LoadingAdsDialog loadingDialog;

    /**
     * Posts a notification warning that a test ad unit id was found.
     *
     * @param context The context of the activity or application.
     * @param typeAd  The type of ad; also used as the notification id.
     * @param idAd    The ad unit id.
     */
    public final void showTestAdWarning(Context context, int typeAd, String idAd) {
        // typeAd values other than 2 to 5 leave the prefix empty, so the message is the bare ad
        // id.
        String testIdWarning = "";
        switch (typeAd) {
            case 2:
                testIdWarning = "Banner Ads: ";
                break;
            case 3:
                testIdWarning = "Interstitial Ads: ";
                break;
            case 4:
                testIdWarning = "Rewarded Ads: ";
                break;
            case 5:
                testIdWarning = "Native Ads: ";
                break;
        }
        String message = StringUtils.concat(testIdWarning, idAd);
        String channelId = "warning_ads";
        String title = "Found test ad id";

        Notification notification = new NotificationCompat.Builder(context, channelId)
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(R.drawable.ic_warning)
                .build();

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // With FLAG_AUTO_CANCEL, tapping the notification removes it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // Channels exist only from Android O. The channel is created before notify, because
        // without it the notification is not shown there. Creating the same channel id again on
        // later calls does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    channelId,
                    "Warning Ads",
                    NotificationManager.IMPORTANCE_LOW
            );
            notificationManager.createNotificationChannel(channel);
        }

        // typeAd is the notification id, so a later warning for the same ad type replaces the
        // earlier one instead of stacking.
        notificationManager.notify(typeAd, notification);
        Log.e("AperoAdmob", "Found test ad id on debug : " + ConstantFlags.DEBUG);
    }

    /**
     * Returns the singleton instance of the SplashAdManager.
     * If the instance does not exist, it is created and initialized.
     *
     * @return The singleton instance of SplashAdManager.
     */
    public static SplashAdManager getInstance() {
        // Created on first use; later calls return the same object.
        if (instance == null) {
            instance = new SplashAdManager();
            instance.showing = false;
        }
        return instance;
    }

    /**
     * Builds a default ad request.
     *
     * @return A new AdRequest.
     */
    public AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Displays the splash ad on the screen if it is available.
     *
     * @param activity The current activity.
     * @param callback The callback to notify about ad events.
     */
    public void showSplash(final AppCompatActivity activity, final AdEventListener callback) {
        // Marks a show in progress, so SplashRetryTask does not start a second show.
        showing = true;
        Log.d("AperoAdmob", "onShowSplash: ");
        if (interstitialAd == null) {
            // No ad loaded
            showing = false;
            if (callback != null) {
                callback.onAdClosed();
            }
            return;
        }

        // Set on every show, replacing any paid listener set on this ad before.
        interstitialAd.setOnPaidEventListener(new SplashPaidListener(this));

        if (handler != null && timeoutTask != null) {
            // Cancel the pending timeout before showing
            handler.removeCallbacks(timeoutTask);
        }

        if (callback != null) {
            callback.onAdStarted();
        }

        // Installed before the foreground check, so a show abandoned in the background leaves this
        // callback on the ad until the next showSplash call.
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                AppOpenManager.e = Boolean.TRUE;
                if (fromAppOpen) {
                    AppOpenManager.k().q = true;
                }
                // interstitialAd is read at click time. It is only cleared on dismiss or failure,
                // so it is still set while the ad is clickable.
                AdTracker.logAdClick(context, interstitialAd.getAdUnitId());
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                Log.d("AperoAdmob", " Splash:onAdDismissedFullScreenContent ");
                AppOpenManager.k().o = false;
                // onAdClosed is skipped when callbackSuppressed is set. onAdClicked and the dialog
                // dismissal still run.
                if (callback != null) {
                    if (!callbackSuppressed) {
                        callback.onAdClosed();
                    }
                    callback.onAdClicked();
                    if (loadingDialog != null)
                        loadingDialog.dismiss();
                }
                // Cleared so the same ad is never shown twice. A later showSplash then takes the
                // no-ad path, and SplashRetryTask stops retrying.
                interstitialAd = null;
                showing = false;
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                Log.e("AperoAdmob", StringUtils.newBuilder("Splash onAdFailedToShowFullScreenContent: ")
                        .append(adError.getMessage()).toString());
                // Cleared before the callbacks run, so a listener that calls showSplash again gets
                // the no-ad path.
                interstitialAd = null;
                showing = false;
                if (callback != null) {
                    callback.onAdFailedToShow(adError);
                    if (!callbackSuppressed) {
                        callback.onAdClosed();
                    }
                    if (loadingDialog != null)
                        loadingDialog.dismiss();
                }
            }

            @Override
            public void onAdShowedFullScreenContent() {
                Log.d("AperoAdmob", " Splash:onAdShowedFullScreenContent ");
                AppOpenManager.k().o = true;
                // showing drops once the ad is on screen, so the flag covers only the time before
                // display.
                showing = false;
            }
        });

        // Only show the ad while the app is in the foreground
        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().compareTo(Lifecycle.State.RESUMED) < 0) {
            // No callback fires here and interstitialAd is kept, so SplashRetryTask can show it
            // later.
            showing = false;
            Log.e("AperoAdmob", "onShowSplash: fail on background");
        } else {
            try {
                // An earlier dialog that is still up is dismissed first, so only one loading
                // dialog is on screen.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog = new LoadingAdsDialog(activity);
                try {
                    loadingDialog.show();
                } catch (Exception exception) {
                    showing = false;
                    if (callback != null) {
                        callback.onAdClosed(); // Handle error in case dialog fails to show
                    }
                    return;
                }
            } catch (Exception e) {
                // If building the dialog fails, the flow continues without one. The ad callbacks
                // check loadingDialog for null.
                loadingDialog = null;
                e.printStackTrace();
            }

            // Continue the splash flow after the loading dialog is up
            new Handler().postDelayed(new ShowSplashRunnable(SplashAdManager.this, activity, callback), 800);
        }
    }
}
