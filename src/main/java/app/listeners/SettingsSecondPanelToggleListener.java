/*
 * Expands or collapses a second settings panel, swapping its arrow icon and tinting the arrow when
 * the panel opens.
 */
package app.listeners;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_SettingActivity;
import com.zennolix.password.lockprivate.R;

public class SettingsSecondPanelToggleListener implements View.OnClickListener {
    public final CAPL_SettingActivity activity;

    public SettingsSecondPanelToggleListener(CAPL_SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.settingsLayout.panel.getVisibility() == View.VISIBLE) {
            activity.settingsLayout.panel.setVisibility(View.GONE);
            activity.settingsLayout.panelArrow.setImageResource(R.drawable.capl_ic_drop_down);
        } else {
            activity.settingsLayout.panel.setVisibility(View.VISIBLE);
            activity.settingsLayout.panelArrow.setImageResource(R.drawable.capl_ic_drop_up);
            // The tint is set only when opening and is not cleared on closing, so the collapsed
            // arrow keeps that color.
            activity.settingsLayout.panelArrow.setColorFilter(ContextCompat.getColor(activity, R.color.applockicon));
        }
        // The refresh runs in both branches, matching the other panel toggle.
        activity.refreshSwitches();
        activity.refreshOptions();
    }
}
