/*
 * Relabels the shared theme-menu layout as "PIN themes" and "pattern themes" and opens the
 * matching theme list for whichever row is tapped. Both rows go through open, which starts the
 * chosen screen and then calls AppUtils.afterStartActivity, so every screen opened from here gets
 * the same follow-up.
 */
package com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zennolix.password.lockprivate.R;

import utils.AppUtils;

/**
 * Chooses between the PIN themes and the pattern themes of the screen lock.
 */
public class CAPL_ChangeThemeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // CAPL_ScreenLockThemesActivity uses this same layout and the same tvFirst/tvSecond rows,
        // so only the texts set below and the click targets tell the two screens apart.
        setContentView(R.layout.capl_activity_screenlockthemes);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.change_theme);
        ((TextView) findViewById(R.id.tvFirst)).setText(R.string.pin_themes);
        ((TextView) findViewById(R.id.tvSecond)).setText(R.string.pattern_themes);
        findViewById(R.id.tvFirst).setOnClickListener(v -> open(CAPL_MorePinThemesActivity.class));
        findViewById(R.id.tvSecond).setOnClickListener(v -> open(CAPL_MorePatternThemesActivity.class));
    }

    /**
     * Any activity class can be passed in. This screen itself has no state to pass on, so the new
     * screen gets a bare Intent with no extras.
     */
    public void open(Class<?> screen) {
        startActivity(new Intent(this, screen));
        AppUtils.afterStartActivity(this);
    }
}
