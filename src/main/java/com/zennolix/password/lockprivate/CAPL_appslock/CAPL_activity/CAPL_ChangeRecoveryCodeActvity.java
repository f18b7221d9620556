/*
 * Overrides two exits of the parent's set-up screen: after a save and on back, it simply finishes
 * and returns to whatever started it.
 */
package com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity;

/**
 * Changes the recovery code from settings: the set-up screen, which here goes back to settings.
 */
public class CAPL_ChangeRecoveryCodeActvity extends CAPL_SetRecoveryCodeActvity {
    @Override
    public void onSaved() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // A code is already set, so leaving needs no warning.
        finish();
    }
}
