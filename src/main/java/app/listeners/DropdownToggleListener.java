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
        // 0 is View.VISIBLE and 8 is View.GONE. An INVISIBLE layout counts as collapsed and gets
        // expanded.
        if (activity.binding.expandableLayout.getVisibility() == 0) {
            activity.binding.expandableLayout.setVisibility(8);
            activity.binding.dropdownIcon.setImageResource(R.drawable.capl_ic_drop_down);
        } else {
            activity.binding.expandableLayout.setVisibility(0);
            activity.binding.dropdownIcon.setImageResource(R.drawable.capl_ic_drop_up);
        }
        // Switches and options are refreshed on both expand and collapse.
        activity.refreshSwitches();
        activity.refreshOptions();
    }
}
