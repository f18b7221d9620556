/*
 * Toggles one boolean of the screen lock settings: the icon is chosen from the old value, then the
 * opposite is written under SCREENLOCK_VIBRATION_ENABLE.
 */
package app.lock.listener;

import android.view.View;

import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity.CAPL_ScreenLockSettingActivity;
import com.zennolix.password.lockprivate.R;

/**
 * Flips the screen lock's vibration setting and shows the new state on its switch.
 */
public class ScreenLockVibrationSwitchListener implements View.OnClickListener {

    public final CAPL_ScreenLockSettingActivity settingActivity;

    public ScreenLockVibrationSwitchListener(CAPL_ScreenLockSettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        if (settingActivity.lockSettings.isVibrationEnabled()) {
            // An old value of true means the switch now shows off.
            settingActivity.binding.secondSwitch.setImageResource(R.drawable.capl_ic_swtch_off);
        } else {
            settingActivity.binding.secondSwitch.setImageResource(R.drawable.capl_ic_swtch_screenlock_on);
        }
        // isVibrationEnabled is read again before the write, so the stored value is the negation
        // of the old one; commit writes synchronously before onClick returns.
        settingActivity.lockSettings.editor.putBoolean("SCREENLOCK_VIBRATION_ENABLE", !settingActivity.lockSettings.isVibrationEnabled()).commit();
    }
}
