/*
 * Checks the recovery code typed by the user against the one stored in AppSettings. An empty field
 * or a wrong code only shows a toast. A matching code always starts pattern setup, whatever lock
 * mode was stored, and then closes this screen, or the whole task when AppUtils.fromLockScreen is
 * set.
 */
package com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.zennolix.password.lockprivate.R;

import utils.AppSettings;
import utils.AppUtils;

/**
 * Opened by a lock screen's forget link: the recovery code set at first run lets the user set a
 * new password through first-run setup.
 */
public class CAPL_ForgetRecoveryCodeActvity extends AppCompatActivity {
    public AppSettings settings;
    public EditText codeField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capl_activity_forgetrecoverycode);
        settings = new AppSettings(this);
        codeField = findViewById(R.id.edtCode);
        findViewById(R.id.btnReset).setOnClickListener(v -> checkCode());
    }

    public void checkCode() {
        // Surrounding spaces are trimmed, so " 1234 " is compared as "1234"; the comparison below
        // is exact and case-sensitive.
        String code = codeField.getText().toString().trim();
        if (code.isEmpty()) {
            AppUtils.showToast(this, getString(R.string.enter_recov_code));
        } else if (!code.equals(settings.getRecoveryCode())) {
            AppUtils.showToast(this, getString(R.string.invaild_recov_code_sub));
        } else {
            startActivity(new Intent(this, CAPL_FirstTimePatternActivity.class));
            AppUtils.afterStartActivity(this);
            // From a lock screen the lock under this screen closes too, so Back cannot return to it.
            if (AppUtils.fromLockScreen) finishAffinity();
            else finish();
            // Reset after use, so a later visit to this screen from elsewhere is not treated as
            // coming from a lock screen.
            AppUtils.fromLockScreen = false;
        }
    }
}
