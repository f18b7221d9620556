/*
 * Displays, read-only, the pattern and PIN of one locked app. The icon, pattern string and
 * passcode all come from static fields of AppUtils, which must be filled before this screen
 * starts; nothing is read from the intent.
 */
package com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_views.CAPL_patternlockview.CAPL_PatternLockView;
import com.zennolix.password.lockprivate.R;

import utils.AppUtils;

/**
 * Shows an app's own pattern and PIN, which the locked list's options dialog has just loaded
 * (AppSettings.selectPackage).
 */
public class CAPL_ShowPwdActivity extends AppCompatActivity {
    public CAPL_PatternLockView patternLockView;
    public TextView pinText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capl_activity_showpwd);
        Glide.with(this).load(AppUtils.pwdIcon).into((ImageView) findViewById(R.id.ivAppIcon));
        patternLockView = findViewById(R.id.patternLockView);
        // Disabled so the pattern is only displayed and the user cannot draw over it.
        patternLockView.setEnabled(false);
        // The pattern is stored as its cell ids, row * 3 + column.
        for (char c : AppUtils.defaultPattern.toCharArray()) {
            // Each character is one digit cell id: '5' gives row 5 / 3 = 1 and column 5 % 3 = 2,
            // and '0' gives the top-left cell. Cells are added in string order, so the drawn path
            // follows the stored sequence.
            patternLockView.pattern.add(new CAPL_PatternLockView.Cell((c - '0') / 3, (c - '0') % 3));
        }
        pinText = findViewById(R.id.tvPin);
        // The PIN is shown in plain text after the localized label and a colon.
        pinText.setText(getString(R.string.your_pin_is) + ": " + AppUtils.appPasscode);
    }
}
