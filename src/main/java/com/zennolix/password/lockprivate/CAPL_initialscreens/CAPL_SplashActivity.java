/*
 * Starts the splash ad load in onCreate and then waits for the ad flow to call back into
 * onAdFinished or onNextScreen. onNextScreen chooses the next activity from AppSettings, starts it
 * and finishes the splash. Any onResume after the first one posts the ad show again, chosen by the
 * ad type in AdManager's config.
 */
package com.zennolix.password.lockprivate.CAPL_initialscreens;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_FirstTimePatternActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_appslockscreen.CAPL_ColorPatternActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_appslockscreen.CAPL_ColorPinActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_appslockscreen.CAPL_CustomPatternActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_appslockscreen.CAPL_CustomPinActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_appslockscreen.CAPL_PatternActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_appslockscreen.CAPL_PinActivity;
import com.zennolix.password.lockprivate.R;

import app.ads.InterstitialManager;
import app.ads.SplashFallbackRunnable;
import app.admob.SplashAdManager;
import app.admob.SplashRetryTask;
import app.ads4.AdManager;
import app.ads4.SplashAdListener;
import app.ads4.SplashCallback;
import app.ads4.SplashMaxAdListener;
import app.permission.SplashAdLoader;
import utils.AppSettings;
import utils.StoragePaths;

/**
 * The launcher: shows the logo while the splash ad loads and shows, then opens first-run setup,
 * or, once a password is set, the entry lock screen of the lock type and theme. The splash ad's
 * flow calls onNextScreen: at once when there is no ad (offline, or purchased), after the ad
 * otherwise.
 */
public class CAPL_SplashActivity extends AppCompatActivity implements SplashCallback {
    public AppSettings settings;
    // the splash interstitial's unit and its callback, read by app.permission.SplashAdLoader
    public String adUnitId;
    public SplashCallback splashCallback;
    // set by the first onResume: a later one is a return from the background
    public boolean resumedBefore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capl_activity_splash);
        settings = new AppSettings(this);
        adUnitId = getString(R.string.capl_inter_splash);
        splashCallback = this;
        new SplashAdLoader(this).loadSplashAd();
    }

    /** Back in front: shows the splash ad that was held while the app was in the background. */
    @Override
    protected void onResume() {
        super.onResume();
        // The first onResume comes right after onCreate, where loading has already begun, so it
        // does nothing more.
        if (!resumedBefore) {
            resumedBefore = true;
            return;
        }
        AdManager adManager = AdManager.getInstance();
        // adType 0 posts a SplashRetryTask. adType 1 posts only if an interstitial is already
        // loaded. Any other type does nothing here.
        if (adManager.config.adType == 0) {
            new Handler().post(new SplashRetryTask(SplashAdManager.getInstance(), this, new SplashAdListener(adManager, this)));
        } else if (adManager.config.adType == 1 && InterstitialManager.getInstance().interstitialAd != null) {
            new Handler().post(new SplashFallbackRunnable(InterstitialManager.getInstance(), this, new SplashMaxAdListener(adManager, this)));
        }
    }

    /**
     * AdMob calls this as its ad is about to show (its close then calls onNextScreen); MAX calls it
     * when its ad is dismissed.
     */
    @Override
    public void onAdFinished() {
        // Only adType 1 moves on from here; every other type moves on only when onNextScreen is
        // called directly.
        if (AdManager.getInstance().config.adType == 1) onNextScreen();
    }

    @Override
    public void onNextScreen() {
        // Without this, a second call after finish would start another screen.
        if (isFinishing()) return;
        Class<?> next = settings.isPasswordSet() ? entryLockScreen() : CAPL_FirstTimePatternActivity.class;
        // The entry screens save intruder photos into these folders.
        if (settings.isPasswordSet()) StoragePaths.createFolders(this);
        startActivity(new Intent(this, next));
        // The splash is finished so that Back does not return to it.
        finish();
    }

    /**
     * Lock type 0 is the pattern, any other the PIN; theme 1 is the colour one, 2 the custom one
     * and any other the default.
     */
    public Class<?> entryLockScreen() {
        int theme = settings.getLockTheme();
        // For example, lock type 0 with theme 2 opens CAPL_CustomPatternActivity, and lock type 1
        // with theme 0 opens CAPL_PinActivity.
        if (settings.getLockType() == 0) {
            return theme == 1 ? CAPL_ColorPatternActivity.class : theme == 2 ? CAPL_CustomPatternActivity.class : CAPL_PatternActivity.class;
        }
        return theme == 1 ? CAPL_ColorPinActivity.class : theme == 2 ? CAPL_CustomPinActivity.class : CAPL_PinActivity.class;
    }
}
