/*
 * Flips the setting stored under THEIF_ENABLE when its switch in settings is tapped, swapping the
 * switch image to match the new value.
 */
package app.listeners;

import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_SettingActivity;
import com.zennolix.password.lockprivate.R;

public class ThiefToggleListener implements View.OnClickListener {
    private final CAPL_SettingActivity settingActivity;

    public ThiefToggleListener(CAPL_SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        if (settingActivity.prefs.isThiefEnabled()) {
            settingActivity.binding.switchThief.setImageResource(R.drawable.capl_ic_swtch_off);
            settingActivity.prefs.editor.putBoolean("THEIF_ENABLE", false);
        } else {
            settingActivity.binding.switchThief.setImageResource(R.drawable.capl_ic_swtch_applock_on);
            settingActivity.prefs.editor.putBoolean("THEIF_ENABLE", true);
        }
        // A single commit after the branch persists whichever value was put, writing synchronously
        // on the calling thread.
        settingActivity.prefs.editor.commit();
    }
}
