/*
 * Checks a typed recovery code against the one stored for the screen lock. On a match it opens
 * CAPL_ShowScreenLockPwdActivity and closes itself, so Back does not return to the code form. An
 * empty or wrong code only shows a toast and leaves the form open for another try.
 */
package com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.zennolix.password.lockprivate.R;

import app.lock.listener.ScreenLockForgetBackListener;
import utils.AdTracker;
import utils.AppSettings;
import utils.AppUtils;

/**
 * The screen lock's forgotten password: its recovery code opens the screen that shows the password.
 */
public class CAPL_ScreenLockForgetActivity extends AppCompatActivity {
    public AppSettings settings;
    public EditText codeField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capl_activity_screenlockforget);
        settings = new AppSettings(this);
        codeField = findViewById(R.id.edtCode);
        findViewById(R.id.tvBack).setOnClickListener(new ScreenLockForgetBackListener(this));
        findViewById(R.id.btnShow).setOnClickListener(v -> checkCode());
    }

    public void checkCode() {
        AdTracker.hideKeyboard(this);
        // The trim means codes typed with leading or trailing spaces still match, just as the
        // setup screen trims the code before saving it.
        String code = codeField.getText().toString().trim();
        if (code.isEmpty()) {
            AppUtils.showToast(this, getString(R.string.enter_recov_code));
        } else if (!code.equals(settings.getScreenLockRecoveryCode())) {
            AppUtils.showToast(this, getString(R.string.invaild_recov_code_sub));
        } else {
            startActivity(new Intent(this, CAPL_ShowScreenLockPwdActivity.class));
            AppUtils.afterStartActivity(this);
            finish();
        }
    }
}
