/*
 * Collects the pattern twice from CAPL_PatternLockView. The view's callback passes each drawn
 * pattern, stripped of brackets and hyphens, to onPatternDrawn, whose return code goes back to the
 * view as the correct or error state. firstPattern holds the first drawing between the two calls;
 * once a second drawing matches it, the pattern and lock type "2" are saved and the screen closes.
 */
package com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_themes.CAPL_patternLock.CAPL_PatternLockView;
import com.zennolix.password.lockprivate.R;

import utils.AppSettings;
import utils.AppUtils;

/**
 * Sets the screen lock's pattern: drawn twice, then stored as its node digits with lock type "2",
 * the form the lock screen compares.
 */
public class CAPL_SetScreenLockPatternActivity extends AppCompatActivity {
    public AppSettings settings;
    public CAPL_PatternLockView patternLockView;
    public TextView titleText;
    public String firstPattern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capl_activity_setscreenlockpattern);
        settings = new AppSettings(this);
        titleText = findViewById(R.id.tvTitle);
        patternLockView = findViewById(R.id.patternLockView);
        // Square brackets and hyphens are removed, so a value such as "[1-5-9-8]" becomes "1598".
        // That digit string is what gets stored and what CAPL_ShowScreenLockPwdActivity turns back
        // into nodes.
        patternLockView.setCallBack(cell -> onPatternDrawn(cell.value.replaceAll("[\\[\\]-]", "")));
    }

    public int onPatternDrawn(String pattern) {
        // The length counts characters after stripping, so with one-digit node values "123" is
        // rejected and "1234" passes.
        if (pattern.length() < 4) {
            return showError(R.string.pattern_too_short);
        }
        // The first valid drawing is only remembered; nothing is saved yet.
        if (firstPattern == null) {
            firstPattern = pattern;
            titleText.setText(R.string.confirm_pattern);
            titleText.setTextColor(Color.WHITE);
            return CAPL_PatternLockView.CODE_PASSWORD_CORRECT;
        }
        // On a mismatch firstPattern is kept, so the next drawing is compared against it again
        // rather than starting over.
        if (!firstPattern.equals(pattern)) {
            return showError(R.string.wrong_pattern);
        }
        // The pattern is saved before the type, so the type never points to a pattern that was not
        // stored.
        settings.setScreenLockPattern(pattern);
        settings.setScreenLockType("2");
        AppUtils.showToast(this, getString(R.string.screenlock_pattern_saved));
        finish();
        return CAPL_PatternLockView.CODE_PASSWORD_CORRECT;
    }

    /**
     * Returns the error code so that callers can pass it straight back to the pattern view while
     * the title turns red and shakes.
     */
    public int showError(int message) {
        titleText.setText(message);
        titleText.setTextColor(Color.parseColor("#FF4C4C"));
        titleText.startAnimation(AnimationUtils.loadAnimation(this, R.anim.capl_shake1));
        return CAPL_PatternLockView.CODE_PASSWORD_ERROR;
    }
}
