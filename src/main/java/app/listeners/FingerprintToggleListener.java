/*
 * Handles taps on the fingerprint switch in settings. The setting can only be turned on when both
 * fingerprintHelper checks pass, hardware detected and fingerprints enrolled; then the stored
 * value flips and the switch image follows it. If either check fails, the switch is forced off,
 * false is saved and a toast names the missing requirement.
 */
package app.listeners;

import android.view.View;

import utils.AppUtils;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_SettingActivity;
import com.zennolix.password.lockprivate.R;

public class FingerprintToggleListener implements View.OnClickListener {
    private final CAPL_SettingActivity settingActivity;

    public FingerprintToggleListener(CAPL_SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View v) {
        if (settingActivity.fingerprintHelper.isHardwareDetected()) {
            if (settingActivity.fingerprintHelper.hasEnrolledFingerprints()) {
                // Both checks passed: a plain toggle, true goes to off and false goes to on, image
                // and preference changed together.
                if (settingActivity.prefs.isFingerprintEnabled()) {
                    settingActivity.binding.switchFingerprint.setImageResource(R.drawable.capl_ic_swtch_off);
                    settingActivity.prefs.setFingerprintEnabled(false);
                } else {
                    settingActivity.binding.switchFingerprint.setImageResource(R.drawable.capl_ic_swtch_applock_on);
                    settingActivity.prefs.setFingerprintEnabled(true);
                }
            } else {
                // Fingerprints are missing, so false is saved even if it was true before; tapping
                // here can never leave the setting on.
                settingActivity.binding.switchFingerprint.setImageResource(R.drawable.capl_ic_swtch_off);
                settingActivity.prefs.setFingerprintEnabled(false);
                AppUtils.showToast(settingActivity, settingActivity.getString(R.string.please_first_setup_finger));
            }
        } else {
            // No hardware detected: same forced-off result as the branch above, with a different
            // toast message.
            settingActivity.binding.switchFingerprint.setImageResource(R.drawable.capl_ic_swtch_off);
            settingActivity.prefs.setFingerprintEnabled(false);
            AppUtils.showToast(settingActivity, settingActivity.getString(R.string.finger_not_supperted));
        }
    }
}
