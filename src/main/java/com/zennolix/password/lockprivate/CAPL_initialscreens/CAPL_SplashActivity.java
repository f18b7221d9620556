package com.zennolix.password.lockprivate.CAPL_initialscreens;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_FirstTimePatternActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_appslockscreen.CAPL_ColorPatternActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_appslockscreen.CAPL_ColorPinActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_appslockscreen.CAPL_CustomPatternActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_appslockscreen.CAPL_CustomPinActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_appslockscreen.CAPL_PatternActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_appslockscreen.CAPL_PinActivity;
import com.zennolix.password.lockprivate.R;

import utils.AppSettings;
import utils.StoragePaths;

/**
 * The launcher: shows the logo for a moment, then opens first-run setup, or, once a password is
 * set, the entry lock screen of the lock type and theme.
 */
public class CAPL_SplashActivity extends AppCompatActivity {
    public static final long SPLASH_DELAY = 1500;

    public AppSettings settings;
    // the splash interstitial's unit and its callback, read by app.permission.SplashAdLoader
    public String adUnitId;
    public app.ads4.SplashCallback splashCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capl_activity_splash);
        settings = new AppSettings(this);
        new Handler(Looper.getMainLooper()).postDelayed(this::onNextScreen, SPLASH_DELAY);
    }

    public void onNextScreen() {
        if (isFinishing()) return;
        Class<?> next = settings.isPasswordSet() ? entryLockScreen() : CAPL_FirstTimePatternActivity.class;
        // The entry screens save intruder photos into these folders.
        if (settings.isPasswordSet()) StoragePaths.createFolders(this);
        startActivity(new Intent(this, next));
        finish();
    }

    /**
     * Lock type 0 is the pattern, any other the PIN; theme 1 is the colour one, 2 the custom one
     * and any other the default.
     */
    public Class<?> entryLockScreen() {
        int theme = settings.getLockTheme();
        if (settings.getLockType() == 0) {
            return theme == 1 ? CAPL_ColorPatternActivity.class : theme == 2 ? CAPL_CustomPatternActivity.class : CAPL_PatternActivity.class;
        }
        return theme == 1 ? CAPL_ColorPinActivity.class : theme == 2 ? CAPL_CustomPinActivity.class : CAPL_PinActivity.class;
    }
}
