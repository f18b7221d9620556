package app.lock.listener;

import android.view.View;

import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity.CAPL_ScreenLockSettingActivity;
import com.zennolix.password.lockprivate.R;

/**
 * Updates only the third switch icon, showing the opposite of the stored setting: off while
 * isThirdEnabled is true, on while it is false.
 */
public class ScreenLockThirdSwitchListener implements View.OnClickListener {

    public final CAPL_ScreenLockSettingActivity settingActivity;

    public ScreenLockThirdSwitchListener(CAPL_ScreenLockSettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        if (settingActivity.lockSettings.isThirdEnabled()) {
            settingActivity.binding.thirdSwitch.setImageResource(R.drawable.capl_ic_swtch_off);
        } else {
            settingActivity.binding.thirdSwitch.setImageResource(R.drawable.capl_ic_swtch_screenlock_on);
        }
    }
}
