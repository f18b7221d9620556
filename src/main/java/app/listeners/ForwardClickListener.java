/*
 * Forwards a click to the settings screen's optionButton through performClick, so this view runs
 * the same click handler as that button.
 */
package app.listeners;

import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_SettingActivity;

public class ForwardClickListener implements View.OnClickListener {
    private final CAPL_SettingActivity activity;

    public ForwardClickListener(CAPL_SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.binding.optionButton.performClick();
    }
}
