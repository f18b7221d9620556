/*
 * Opens the settings screen from the main screen, then calls AppUtils.afterStartActivity with the
 * main screen's activity field. The other main-screen entry listeners take the same two steps.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_MainActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_SettingActivity;

import utils.AppUtils;

public class SettingsClickListener implements View.OnClickListener {
    public final CAPL_MainActivity activity;

    public SettingsClickListener(CAPL_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, CAPL_SettingActivity.class));
        AppUtils.afterStartActivity(activity.activity);
    }
}
