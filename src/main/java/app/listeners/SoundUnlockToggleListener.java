/*
 * Flips the unlock-sound setting from the settings screen. It reads the current value, shows the
 * opposite switch image and stores the opposite boolean under SOUND_SUCC_UNLOCK_ENABLE.
 */
package app.listeners;

import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_SettingActivity;
import com.zennolix.password.lockprivate.R;

public class SoundUnlockToggleListener implements View.OnClickListener {

    private final CAPL_SettingActivity activity;

    public SoundUnlockToggleListener(CAPL_SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.prefs.isUnlockSoundEnabled()) {
            activity.binding.unlockSoundSwitch.setImageResource(R.drawable.capl_ic_swtch_off);
            activity.prefs.editor.putBoolean("SOUND_SUCC_UNLOCK_ENABLE", false);
        } else {
            activity.binding.unlockSoundSwitch.setImageResource(R.drawable.capl_ic_swtch_applock_on);
            activity.prefs.editor.putBoolean("SOUND_SUCC_UNLOCK_ENABLE", true);
        }
        // commit writes the change from either branch synchronously before onClick returns.
        activity.prefs.editor.commit();
    }
}
