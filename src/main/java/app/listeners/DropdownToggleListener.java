/*
 * Expands or collapses the expandable section on the settings screen when clicked and swaps the
 * dropdown arrow to match. It then calls refreshSwitches and refreshOptions on every click,
 * whichever way the section went.
 */
package app.listeners;

import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_SettingActivity;
import com.zennolix.password.lockprivate.R;

public class DropdownToggleListener implements View.OnClickListener {
    private final CAPL_SettingActivity activity;

    public DropdownToggleListener(CAPL_SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // An INVISIBLE layout counts as collapsed and gets expanded.
        if (activity.binding.expandableLayout.getVisibility() == View.VISIBLE) {
            // GONE rather than INVISIBLE, so the collapsed section takes no layout space.
            activity.binding.expandableLayout.setVisibility(View.GONE);
            activity.binding.dropdownIcon.setImageResource(R.drawable.capl_ic_drop_down);
        } else {
            activity.binding.expandableLayout.setVisibility(View.VISIBLE);
            activity.binding.dropdownIcon.setImageResource(R.drawable.capl_ic_drop_up);
        }
        activity.refreshSwitches();
        activity.refreshOptions();
    }
}
