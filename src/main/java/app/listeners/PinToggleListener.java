/*
 * Handles the PIN lock switch in settings and keeps it paired with the pattern lock switch when a
 * PIN exists. A stored PIN_LENGTH other than 0 counts as a PIN being set up: turning PIN on sets
 * lock mode 1 and turns pattern off, and turning PIN off turns pattern on, so after such a tap
 * exactly one of the two is enabled. With no PIN, only the PIN switch changes and a toast asks for
 * a passcode.
 */
package app.listeners;

import android.view.View;

import utils.AppUtils;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_SettingActivity;
import com.zennolix.password.lockprivate.R;

public class PinToggleListener implements View.OnClickListener {
    private final CAPL_SettingActivity settingActivity;

    public PinToggleListener(CAPL_SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View v) {
        // 0 is both the default for a missing key and the no-PIN marker; for example a stored
        // length of 4 takes the paired branch below.
        int pinLength = settingActivity.prefs.preferences.getInt("PIN_LENGTH", 0);

        if (pinLength != 0) {
            if (settingActivity.prefs.isPinLockEnabled()) {
                settingActivity.binding.switchPinLock.setImageResource(R.drawable.capl_ic_swtch_off);
                settingActivity.prefs.setPinLockEnabled(false);
                // Turning PIN off here switches pattern on in the same tap, so this branch never
                // leaves both methods off.
                settingActivity.binding.switchPatternLock.setImageResource(R.drawable.capl_ic_swtch_applock_on);
                settingActivity.prefs.setPatternLockEnabled(true);
            } else {
                settingActivity.binding.switchPinLock.setImageResource(R.drawable.capl_ic_swtch_applock_on);
                settingActivity.prefs.setPinLockEnabled(true);
                // Lock mode 1 is written only when PIN is turned on; turning it off leaves the
                // previously stored mode in place.
                settingActivity.prefs.setLockMode(1);
                settingActivity.binding.switchPatternLock.setImageResource(R.drawable.capl_ic_swtch_off);
                settingActivity.prefs.setPatternLockEnabled(false);
            }
        } else {
            // Without a stored PIN, the switch flips based on isPinLockEnabled, the pattern switch
            // is left alone, and the toast is shown on every tap.
            if (settingActivity.prefs.isPinLockEnabled()) {
                settingActivity.binding.switchPinLock.setImageResource(R.drawable.capl_ic_swtch_off);
                settingActivity.prefs.setPinLockEnabled(false);
            } else {
                settingActivity.binding.switchPinLock.setImageResource(R.drawable.capl_ic_swtch_applock_on);
                settingActivity.prefs.setPinLockEnabled(true);
                settingActivity.prefs.setLockMode(1);
            }
            
            AppUtils.showToast(settingActivity, settingActivity.getString(R.string.please_first_setup_passcode));
        }
    }
}
