/*
 * Flips the general-setting lock on the main screen each tap: the stored value selects the branch,
 * the switch image changes, and the opposite boolean is saved under SETTING_ENABLE.
 */
package app.listeners;

import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_MainActivity;
import com.zennolix.password.lockprivate.R;

public class GeneralSettingToggleListener implements View.OnClickListener {
    private final CAPL_MainActivity mainActivity;

    public GeneralSettingToggleListener(CAPL_MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        if (mainActivity.prefs.isSettingLockEnabled()) {
            mainActivity.binding.generalSettingLayout.switchSetting.setImageResource(R.drawable.capl_ic_swtch_off);
            mainActivity.prefs.editor.putBoolean("SETTING_ENABLE", false);
        } else {
            // The on state uses its own general-setting image, unlike the shared app-lock on image
            // used by the settings screen toggles.
            mainActivity.binding.generalSettingLayout.switchSetting.setImageResource(R.drawable.capl_ic_swtch_generalsetting_on);
            mainActivity.prefs.editor.putBoolean("SETTING_ENABLE", true);
        }
        mainActivity.prefs.editor.commit();
    }
}
