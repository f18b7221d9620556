/*
 * Reveals the stored screen-lock secret in one of three forms, chosen by the stored lock type. A
 * pattern is drawn on a non-touchable CAPL_PatternLockView. The time PIN gets a fixed worked hint,
 * because its value depends on the clock. Any other type shows the stored PIN as text.
 */
package com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_themes.CAPL_patternLock.CAPL_PatternLockView;
import com.zennolix.password.lockprivate.R;

import java.util.ArrayList;

import app.lock.listener.ShowScreenLockPwdBackListener;
import utils.AppSettings;

/**
 * Shows the screen lock's password after its recovery code was checked: the pattern for lock type
 * "2", the time hint for the time PIN ("1"), the PIN otherwise.
 */
public class CAPL_ShowScreenLockPwdActivity extends AppCompatActivity {
    public AppSettings settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capl_activity_showscreenlockpwd);
        settings = new AppSettings(this);
        findViewById(R.id.tvBack).setOnClickListener(new ShowScreenLockPwdBackListener(this));
        TextView title = findViewById(R.id.tvTitle);
        // "2" is the type the pattern setup screen stores, and its stored value is the node digit
        // string.
        if (settings.getScreenLockType().equals("2")) {
            title.setText(R.string.your_pattern_is);
            CAPL_PatternLockView patternView = findViewById(R.id.showPatternLockView);
            ArrayList<Integer> nodes = new ArrayList<>();
            // Each character becomes one node number, so "1598" gives nodes [1, 5, 9, 8]. This
            // only works because the setup screen stored single-digit node values with the
            // separators removed.
            for (char node : settings.getScreenLockPattern().toCharArray()) nodes.add(Character.getNumericValue(node));
            // Touch is disabled before the pattern is shown, so the user cannot redraw or clear
            // it.
            patternView.setTouchEnabled(false);
            patternView.showPattern(nodes);
            patternView.setVisibility(View.VISIBLE);
        } else if (settings.getScreenLockType().equals("1")) {
            // The time PIN is the clock's time: the lock screen's forgot path shows this hint too.
            title.setText(R.string.locktype_timelock);
            TextView hint = findViewById(R.id.tvPassword);
            hint.setTextSize(18);
            // Two examples spell out the rule: at 01:27 the PIN is 0127, and at 15:27 it is 1527.
            hint.setText(getString(R.string.time_is_0127) + ", " + getString(R.string.then_pwd_is) + " 0127\n"
                    + getString(R.string.time_is_1527) + ", " + getString(R.string.then_pwd_is) + " 1527");
        } else {
            // Covers type "3", which the PIN setup stores, and any other stored type.
            title.setText(R.string.your_pin_is);
            ((TextView) findViewById(R.id.tvPassword)).setText(settings.getScreenLockPin());
        }
    }
}
