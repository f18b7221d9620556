/*
 * Has the user draw an unlock pattern twice and, when both drawings match, stores it as the
 * pattern lock. Only onComplete of the pattern listener acts: it turns the drawn cells into a
 * string with AdTracker.patternToString and passes it to onPatternDrawn. That method clears the
 * grid, rejects short drawings, and uses stage to decide whether the string becomes firstPattern
 * or is checked against it. On a match the settings are written, the next screen is started and
 * the whole task is closed.
 */
package com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_views.CAPL_patternlockview.CAPL_PatternLockView;
import com.zennolix.password.lockprivate.R;

import java.util.List;

import app.listeners.PatternToPinSetupListener;
import listener.PatternLockListener;
import utils.AdTracker;
import utils.AppSettings;

/**
 * First-run setup by pattern: the pattern is drawn twice, then stored as the app's password.
 */
public class CAPL_FirstTimePatternActivity extends AppCompatActivity {
    public Activity activity;
    public AppSettings settings;
    public CAPL_PatternLockView patternLockView;
    public TextView infoText;
    public Vibrator vibrator;
    /**
     * 0 waits for the first pattern and 1 for its confirmation.
     */
    public int stage = 0;
    /**
     * The first accepted drawing as a string; it is only compared once stage is 1, so it is set by
     * then.
     */
    public String firstPattern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capl_activity_firsttimepattern);
        activity = this;
        settings = new AppSettings(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        infoText = findViewById(R.id.tvInfo);
        patternLockView = findViewById(R.id.patternLockView);
        // Switching to PIN setup is handled by PatternToPinSetupListener.
        findViewById(R.id.tvUsePin).setOnClickListener(new PatternToPinSetupListener(this));

        patternLockView.patternListeners.add(new PatternLockListener() {
            @Override
            public void onComplete(List<CAPL_PatternLockView.Cell> pattern) {
                // Patterns are compared as these strings, so two drawings match only if they
                // convert to equal strings.
                onPatternDrawn(AdTracker.patternToString(patternLockView, pattern));
            }

            @Override
            public void onProgress(List<CAPL_PatternLockView.Cell> pattern) {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onCleared() {
            }
        });
    }

    public void onPatternDrawn(String pattern) {
        // Cleared first so that every outcome leaves an empty grid for the next drawing.
        patternLockView.clearPattern();
        // A pattern joins at least four cells; a short one or a wrong confirmation is drawn again.
        if (pattern.length() < 4) {
            // A short drawing leaves stage and firstPattern unchanged, so during confirmation the
            // first pattern is still kept.
            showError(R.string.pattern_too_short);
        } else if (stage == 0) {
            firstPattern = pattern;
            infoText.setText(R.string.confirm_pattern);
            infoText.setTextColor(Color.WHITE);
            stage = 1;
        } else if (firstPattern.equals(pattern)) {
            settings.setPattern(pattern);
            // Mode 0 is what pattern setup stores; PIN setup stores 1.
            settings.setLockMode(0);
            settings.setPasswordSet(true);
            // Without a stored recovery code the user sets one before reaching the main screen.
            startActivity(new Intent(this, settings.isRecoveryCodeSet() ? CAPL_MainActivity.class : CAPL_SetRecoveryCodeActvity.class));
            finishAffinity();
        } else {
            // Stage stays 1 and firstPattern is kept, so only the confirmation is drawn again.
            showError(R.string.wrong_pattern);
        }
    }

    public void showError(int message) {
        infoText.setText(message);
        infoText.setTextColor(Color.parseColor("#FF4C4C"));
        // The message text shakes here, not the grid.
        infoText.startAnimation(AnimationUtils.loadAnimation(this, R.anim.capl_shake1));
        vibrator.vibrate(500);
    }
}
