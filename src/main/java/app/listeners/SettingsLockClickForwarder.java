/*
 * Forwards a click to the settings screen's second item, so this view acts the same as tapping
 * that row.
 */
package app.listeners;

import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_SettingActivity;

public class SettingsLockClickForwarder implements View.OnClickListener {
    public final CAPL_SettingActivity activity;

    public SettingsLockClickForwarder(CAPL_SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // performClick runs the second item's own listener rather than duplicating its logic here.
        activity.settingsLayout.secondItem.performClick();
    }
}
