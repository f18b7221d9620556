/*
 * Toggles the 24-hour clock setting of the screen lock, choosing the switch icon and caption from
 * the old value and then storing the opposite under SCREENLOCK_24HOUR_FORMAT.
 */
package app.lock.listener;

import android.annotation.SuppressLint;
import android.view.View;

import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity.CAPL_ScreenLockSettingActivity;
import com.zennolix.password.lockprivate.R;

/**
 * Flips the screen lock's 24-hour clock setting and shows the new state on its switch.
 */
public class ScreenLockTimeFormatSwitchListener implements View.OnClickListener {

    public final CAPL_ScreenLockSettingActivity settingActivity;

    public ScreenLockTimeFormatSwitchListener(CAPL_ScreenLockSettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    /**
     * SetTextI18n is suppressed because the text passed to setText is built by concatenation; the
     * empty-string prefix leaves the resource text unchanged.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View view) {
        // The old value picks both the icon and the caption, so each branch shows the state the
        // click is about to store.
        if (settingActivity.lockSettings.is24HourFormat()) {
            // When the setting is enabled, show the off icon with timeforent_sub; the else branch
            // pairs the on icon with timeforent_sub1.
            settingActivity.binding.timeoutSwitch.setImageResource(R.drawable.capl_ic_swtch_off);
            settingActivity.binding.timeoutText.setText("" + settingActivity.getString(R.string.timeforent_sub));
        } else {
            settingActivity.binding.timeoutSwitch.setImageResource(R.drawable.capl_ic_swtch_screenlock_on);
            settingActivity.binding.timeoutText.setText("" + settingActivity.getString(R.string.timeforent_sub1));
        }
        // is24HourFormat is read again before the write, so the stored value is the negation of
        // the old one; commit writes synchronously before onClick returns.
        settingActivity.lockSettings.editor.putBoolean("SCREENLOCK_24HOUR_FORMAT", !settingActivity.lockSettings.is24HourFormat()).commit();
    }
}
