package com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity;

import utils.AppUtils;

import com.zennolix.password.lockprivate.R;

/**
 * Changes the recovery code from settings: the set-up screen, which here goes back to settings.
 */
public class CAPL_ChangeRecoveryCodeActvity extends CAPL_SetRecoveryCodeActvity {
    @Override
    public void saveCode() {
        String code = codeField.getText().toString().trim();
        if (code.isEmpty()) {
            AppUtils.showToast(this, getString(R.string.please_enter_code));
            return;
        }
        settings.setRecoveryCode(code);
        AppUtils.showToast(this, getString(R.string.recovery_code_saved));
        finish();
    }

    @Override
    public void onBackPressed() {
        // A code is already set, so leaving needs no warning.
        finish();
    }
}
