package app.lock.listener;

import android.view.View;

import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity.CAPL_ScreenLockSettingActivity;
import com.zennolix.password.lockprivate.R;

/**
 * Updates only the second switch icon, showing the opposite of the stored setting: off while
 * isSecondEnabled is true, on while it is false.
 */
public class ScreenLockSecondSwitchListener implements View.OnClickListener {

    public final CAPL_ScreenLockSettingActivity settingActivity;

    public ScreenLockSecondSwitchListener(CAPL_ScreenLockSettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        if (settingActivity.lockSettings.isSecondEnabled()) {
            settingActivity.binding.secondSwitch.setImageResource(R.drawable.capl_ic_swtch_off);
        } else {
            settingActivity.binding.secondSwitch.setImageResource(R.drawable.capl_ic_swtch_screenlock_on);
        }
    }
}
