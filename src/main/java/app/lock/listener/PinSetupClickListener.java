/*
 * Handles a click on the PIN option of the screen-lock settings screen. If a recovery is already
 * set in lockSettings, it opens PIN setup at once. Without one, it stores 3 in setupMode and opens
 * recovery setup instead. Both parentActivity and the settings activity are then passed to
 * AppUtils.afterStartActivity.
 */
package app.lock.listener;

import android.content.Intent;
import android.view.View;

import utils.AppUtils;

import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity.CAPL_ScreenLockSettingActivity;
import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity.CAPL_SetScreenLockPinActivity;
import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity.CAPL_SetScreenLockRecoveryActivity;

public class PinSetupClickListener implements View.OnClickListener {

    public final CAPL_ScreenLockSettingActivity settingActivity;

    public PinSetupClickListener(CAPL_ScreenLockSettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent;

        if (settingActivity.lockSettings.isScreenLockRecoverySet()) {
            intent = new Intent(settingActivity, CAPL_SetScreenLockPinActivity.class);

        } else {
            // Set before startActivity, so the new value is already in place when the recovery
            // screen is launched; pattern setup uses 2 here.
            AppUtils.setupMode = 3;
            intent = new Intent(settingActivity, CAPL_SetScreenLockRecoveryActivity.class);
        }

        settingActivity.startActivity(intent);
        AppUtils.afterStartActivity(settingActivity.parentActivity);
        AppUtils.afterStartActivity(settingActivity);
    }
}
