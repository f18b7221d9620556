package com.ads.control.admob;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.HashSet;
import java.util.Set;

import app.admob.AppOpenAdPaidListener;
import app.admob.DismissLoadingDialogRunnable;
import app.billing.BillingManager;
import app.dialogs.ResumeLoadingDialog;

/**
 * Stand-in for the ad wrapper's app-open (resume) ad manager, com.ads.control.admob.AppOpenManager,
 * under the short member names the app calls. It keeps the flags the app sets and reads; it loads
 * an app-open ad (the AdMob stand-in's) and, each time the app comes back to the front and no flag
 * forbids it, shows it through the app's ResumeLoadingDialog and DismissLoadingDialogRunnable.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleEventObserver {
    /** An app-open ad is on screen. */
    public static boolean c;
    /** The app's own screen is in front (set by its screens, read on unlock). */
    public static boolean d;
    /** An ad was just clicked, so the lock check does not clear the task on the next launch. */
    public static boolean e;

    private static AppOpenManager instance;

    /** Skip the next resume ad (the app is leaving for a settings or store screen). */
    public boolean q;
    /** A full-screen ad is showing. */
    public boolean o;
    /** The app went to the background, so its next ON_START is a return, not the cold start. */
    public boolean wasInBackground;
    /** Activities over which no resume ad is shown. */
    public final Set<Class<?>> disabledActivities = new HashSet<>();
    public Context context;
    public String adUnitId;
    /** The activity in front, over which the ad shows. */
    public Activity currentActivity;
    /** The loaded app-open ad, until it has been shown. */
    public AppOpenAd appOpenAd;
    /** The loading dialog in front of the ad, until the ad is on screen. */
    public Dialog g;

    public static synchronized AppOpenManager k() {
        if (instance == null) instance = new AppOpenManager();
        return instance;
    }

    /** Follows the app's activities and its coming to the front, and loads the first ad. */
    public void init(Application application, String adUnitId) {
        this.context = application;
        this.adUnitId = adUnitId;
        application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        j(false);
    }

    public void h(Class<?> activityClass) {
        disabledActivities.add(activityClass);
    }

    /** Loads an app-open ad, unless one is held, none is set up, or the user has purchased. */
    public void j(boolean afterShow) {
        if (appOpenAd != null || context == null || BillingManager.getInstance().isPurchased) return;
        AppOpenAd.load(context, adUnitId, new AdRequest.Builder().build(), new AppOpenLoadCallback(this));
    }

    /** ON_START after ON_STOP: the app came back to the front. */
    @Override
    public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_STOP) wasInBackground = true;
        if (event != Lifecycle.Event.ON_START || !wasInBackground) return;
        wasInBackground = false;
        if (q) {
            q = false;
            return;
        }
        Activity activity = currentActivity;
        if (activity == null || appOpenAd == null || c || o || d || e
                || disabledActivities.contains(activity.getClass()) || BillingManager.getInstance().isPurchased) {
            return;
        }
        Dialog dialog = new ResumeLoadingDialog(activity);
        g = dialog;
        dialog.show();
        new Handler(Looper.getMainLooper()).postDelayed(new DismissLoadingDialogRunnable(this, dialog), 800);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity == activity) currentActivity = null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    /** Keeps the loaded ad and reports its paid events. manager is the one it loads for. */
    public static class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
        public final AppOpenManager manager;

        public AppOpenLoadCallback(AppOpenManager manager) {
            this.manager = manager;
        }

        @Override
        public void onAdLoaded(AppOpenAd ad) {
            manager.appOpenAd = ad;
            ad.setOnPaidEventListener(new AppOpenAdPaidListener(this, ad));
        }
    }
}
