/*
 * Forwards a click to the settings screen's first item, so this view triggers the same action as
 * tapping that row.
 */
package app.listeners;

import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_SettingActivity;

public class SettingsForwardClickListener implements View.OnClickListener {
    public final CAPL_SettingActivity activity;

    public SettingsForwardClickListener(CAPL_SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // performClick runs whatever click listener the first item has, keeping both entry points
        // in step.
        activity.settingsLayout.firstItem.performClick();
    }
}
