/*
 * Stores a trimmed recovery code for the screen lock, then starts the PIN or pattern setup and
 * closes itself. The next screen is picked from the static AppUtils.setupMode, which the setup
 * listeners are expected to set before opening this screen; 2 leads to pattern setup and any other
 * value leads to PIN setup.
 */
package com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.zennolix.password.lockprivate.R;

import app.lock.listener.SetScreenLockRecoveryBackListener;
import utils.AppSettings;
import utils.AppUtils;

/**
 * Sets the screen lock's recovery code, then goes on to the PIN or pattern setup that asked for it
 * (AppUtils.setupMode 3 or 2).
 */
public class CAPL_SetScreenLockRecoveryActivity extends AppCompatActivity {
    public AppSettings settings;
    public EditText codeField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capl_activity_setscreenlockrecovery);
        settings = new AppSettings(this);
        codeField = findViewById(R.id.edtCode);
        findViewById(R.id.tvBack).setOnClickListener(new SetScreenLockRecoveryBackListener(this));
        findViewById(R.id.btnSave).setOnClickListener(v -> saveCode());
    }

    public void saveCode() {
        // Trimmed here in the same way CAPL_ScreenLockForgetActivity trims what it compares, so
        // spaces at either end never make a code unmatchable.
        String code = codeField.getText().toString().trim();
        if (code.isEmpty()) {
            AppUtils.showToast(this, getString(R.string.please_enter_code));
            return;
        }
        // An existing code is overwritten with no confirmation.
        settings.setScreenLockRecoveryCode(code);
        AppUtils.showToast(this, getString(R.string.recovery_code_saved));
        // Example: setupMode 2 opens CAPL_SetScreenLockPatternActivity, while 3, or any other
        // value, opens CAPL_SetScreenLockPinActivity.
        startActivity(new Intent(this, AppUtils.setupMode == 2 ? CAPL_SetScreenLockPatternActivity.class : CAPL_SetScreenLockPinActivity.class));
        AppUtils.afterStartActivity(this);
        finish();
    }
}
