/*
 * Toggles one boolean of the screen lock settings: the icon is chosen from the old value, then the
 * opposite is written under SCREENLOCK_PATTERN_VISIBLE.
 */
package app.lock.listener;

import android.view.View;

import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity.CAPL_ScreenLockSettingActivity;
import com.zennolix.password.lockprivate.R;

/**
 * Flips the screen lock's visible pattern setting and shows the new state on its switch.
 */
public class ScreenLockPatternVisibleSwitchListener implements View.OnClickListener {

    public final CAPL_ScreenLockSettingActivity settingActivity;

    public ScreenLockPatternVisibleSwitchListener(CAPL_ScreenLockSettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        if (settingActivity.lockSettings.isPatternVisible()) {
            // An old value of true means the switch now shows off.
            settingActivity.binding.thirdSwitch.setImageResource(R.drawable.capl_ic_swtch_off);
        } else {
            settingActivity.binding.thirdSwitch.setImageResource(R.drawable.capl_ic_swtch_screenlock_on);
        }
        // isPatternVisible is read again before the write, so the stored value is the negation of
        // the old one; commit writes synchronously before onClick returns.
        settingActivity.lockSettings.editor.putBoolean("SCREENLOCK_PATTERN_VISIBLE", !settingActivity.lockSettings.isPatternVisible()).commit();
    }
}
