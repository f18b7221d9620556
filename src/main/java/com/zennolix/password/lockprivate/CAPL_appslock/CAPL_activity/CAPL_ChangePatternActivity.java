/*
 * Reuses the parent's drawing screen and fields and takes over only the confirming draw. When
 * stage is 1 and the pattern equals firstPattern, it stores the pattern and closes. Every other
 * draw, including a mismatched confirmation, goes to the parent's onPatternDrawn.
 */
package com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity;

import android.os.Bundle;
import android.view.View;

import com.zennolix.password.lockprivate.R;

import utils.AppUtils;

/**
 * Changes the pattern from settings: drawn twice as in first-run setup, then stored in place of
 * the old one; the lock type stays as it is.
 */
public class CAPL_ChangePatternActivity extends CAPL_FirstTimePatternActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Switching to PIN setup belongs to first-run setup only.
        findViewById(R.id.tvUsePin).setVisibility(View.GONE);
    }

    @Override
    public void onPatternDrawn(String pattern) {
        if (stage == 1 && pattern.equals(firstPattern)) {
            // The drawing is cleared before the pattern is saved and the screen finishes.
            patternLockView.clearPattern();
            settings.setPattern(pattern);
            AppUtils.showToast(this, getString(R.string.pattern_changed));
            finish();
        } else {
            super.onPatternDrawn(pattern);
        }
    }
}
