/*
 * Expands or collapses the sub-panel on the settings screen and swaps its arrow between the
 * drop-down and drop-up icons.
 */
package app.listeners;

import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_SettingActivity;
import com.zennolix.password.lockprivate.R;

public class SettingsPanelToggleListener implements View.OnClickListener {
    public final CAPL_SettingActivity activity;

    public SettingsPanelToggleListener(CAPL_SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.settingsLayout.subPanel.getVisibility() == View.VISIBLE) {
            activity.settingsLayout.subPanel.setVisibility(View.GONE);
            activity.settingsLayout.arrowIcon.setImageResource(R.drawable.capl_ic_drop_down);
        } else {
            activity.settingsLayout.subPanel.setVisibility(View.VISIBLE);
            activity.settingsLayout.arrowIcon.setImageResource(R.drawable.capl_ic_drop_up);
        }
        // The refresh runs on both branches, so the switch states are current whenever the panel
        // is shown.
        activity.refreshSwitches();
        activity.refreshOptions();
    }
}
