/*
 * Flips the setting stored under SOUND_UNSUCC_UNLOCK_ENABLE when its switch in settings is tapped,
 * reading the current value and writing its opposite along with the matching switch image.
 */
package app.listeners;

import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_SettingActivity;
import com.zennolix.password.lockprivate.R;

public class UnsuccessSoundToggleListener implements View.OnClickListener {
    private final CAPL_SettingActivity settingActivity;

    public UnsuccessSoundToggleListener(CAPL_SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        // An enabled value goes to off with capl_ic_swtch_off; a disabled one goes to on with the
        // same on image the other settings toggles use.
        if (settingActivity.prefs.isUnsuccessSoundEnabled()) {
            settingActivity.binding.switchUnsuccessSound.setImageResource(R.drawable.capl_ic_swtch_off);
            settingActivity.prefs.editor.putBoolean("SOUND_UNSUCC_UNLOCK_ENABLE", false);
        } else {
            settingActivity.binding.switchUnsuccessSound.setImageResource(R.drawable.capl_ic_swtch_applock_on);
            settingActivity.prefs.editor.putBoolean("SOUND_UNSUCC_UNLOCK_ENABLE", true);
        }
        settingActivity.prefs.editor.commit();
    }
}
