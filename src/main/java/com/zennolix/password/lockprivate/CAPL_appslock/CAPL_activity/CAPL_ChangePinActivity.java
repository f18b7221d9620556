/*
 * Overrides only the key handling of the parent's PIN screen. A key completes the change when
 * stage is 1 and the digits entered so far, plus this key's digit, equal firstPin.
 */
package com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity;

import android.os.Bundle;
import android.view.View;

import com.zennolix.password.lockprivate.R;

import utils.AppUtils;

/**
 * Changes the PIN from settings: entered twice as in first-run setup, then stored in place of the
 * old one; the lock type stays as it is.
 */
public class CAPL_ChangePinActivity extends CAPL_FirstTimeLockPinActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Switching to pattern setup belongs to first-run setup only.
        findViewById(R.id.tvUsePattern).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // The key that completes a matching confirmation stores the PIN here; any other key goes
        // the first-run way.
        for (int digit = 0; digit < KEYS.length; digit++) {
            // The digit is the key's index in KEYS, so KEYS must list the 0 to 9 buttons in that
            // order. For example, with firstPin "1234", entered "123" and a tap on KEYS[4], "1234"
            // matches and the PIN is stored.
            if (KEYS[digit] == view.getId() && stage == 1 && (entered.toString() + digit).equals(firstPin)) {
                settings.setPin(firstPin);
                AppUtils.showToast(this, getString(R.string.passcode_changed));
                finish();
                return;
            }
        }
        super.onClick(view);
    }
}
