package app.lock.listener;

import android.view.View;

import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity.CAPL_ScreenLockSettingActivity;
import com.zennolix.password.lockprivate.R;

/**
 * Updates only the first switch icon, showing the opposite of the stored setting: off while
 * isFirstEnabled is true, on while it is false.
 */
public class ScreenLockFirstSwitchListener implements View.OnClickListener {

    public final CAPL_ScreenLockSettingActivity settingActivity;

    public ScreenLockFirstSwitchListener(CAPL_ScreenLockSettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        if (settingActivity.lockSettings.isFirstEnabled()) {
            settingActivity.binding.firstSwitch.setImageResource(R.drawable.capl_ic_swtch_off);
        } else {
            settingActivity.binding.firstSwitch.setImageResource(R.drawable.capl_ic_swtch_screenlock_on);
        }
    }
}
