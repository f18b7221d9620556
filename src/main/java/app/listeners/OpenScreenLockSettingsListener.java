/*
 * Home-screen click handler that opens CAPL_ScreenLockSettingActivity. Unlike the other
 * home-screen openers, it logs no event first.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_MainActivity;
import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity.CAPL_ScreenLockSettingActivity;

import utils.AppUtils;

public class OpenScreenLockSettingsListener implements View.OnClickListener {
   //Screen Lock Setting View Button Click Listener
    public final CAPL_MainActivity activity;
    public OpenScreenLockSettingsListener(CAPL_MainActivity mainActivity){this. activity=mainActivity;   }

    @Override
    public void onClick(View view) {

        Intent intent = new Intent(activity, CAPL_ScreenLockSettingActivity.class);
        activity.startActivity(intent);
        // This runs right after startActivity, the same order the other opener listeners keep, and
        // it is passed the main activity's activity field.
        AppUtils.afterStartActivity(activity.activity);
    }

}
