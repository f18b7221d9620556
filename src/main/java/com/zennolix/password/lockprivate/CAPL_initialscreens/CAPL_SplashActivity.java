package com.zennolix.password.lockprivate.CAPL_initialscreens;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_FirstTimePatternActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_MainActivity;
import com.zennolix.password.lockprivate.R;

import utils.AppSettings;

/**
 * The launcher: shows the logo for a moment, then opens first-run setup, or the app once a
 * password is set.
 */
public class CAPL_SplashActivity extends AppCompatActivity {
    public static final long SPLASH_DELAY = 1500;

    public AppSettings settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capl_activity_splash);
        settings = new AppSettings(this);
        new Handler(Looper.getMainLooper()).postDelayed(this::onNextScreen, SPLASH_DELAY);
    }

    public void onNextScreen() {
        if (isFinishing()) return;
        Class<?> next = settings.isPasswordSet() ? CAPL_MainActivity.class : CAPL_FirstTimePatternActivity.class;
        startActivity(new Intent(this, next));
        finish();
    }
}
