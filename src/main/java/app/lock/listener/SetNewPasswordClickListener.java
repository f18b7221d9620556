/*
 * Sends the user to the system screen for setting a new device password through
 * DevicePolicyManager.ACTION_SET_NEW_PASSWORD. It sets the q field on AppOpenManager first, then
 * passes parentActivity to AppUtils.afterStartActivity.
 */
package app.lock.listener;

import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.view.View;

import utils.AppUtils;

import com.ads.control.admob.AppOpenManager;
import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity.CAPL_ScreenLockSettingActivity;

public class SetNewPasswordClickListener implements View.OnClickListener {

    public final CAPL_ScreenLockSettingActivity settingActivity;

    public SetNewPasswordClickListener(CAPL_ScreenLockSettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        AppOpenManager.k().q = true;
        // An implicit intent, so the system chooses which settings screen handles it.
        settingActivity.startActivity(new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD));
        AppUtils.afterStartActivity(settingActivity.parentActivity);
    }
}
