/*
 * Flips the success-unlock setting on each tap of its switch in settings: the stored value decides
 * the branch, the image is swapped and the opposite boolean is saved under SUCC_UNLOCK_ENABLE.
 */
package app.listeners;

import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_SettingActivity;
import com.zennolix.password.lockprivate.R;

public class SuccessUnlockSoundToggleListener implements View.OnClickListener {
    private final CAPL_SettingActivity settingActivity;

    public SuccessUnlockSoundToggleListener(CAPL_SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        if (settingActivity.prefs.isSuccessUnlockEnabled()) {
            // Image and preference change in the same branch, keeping the switch picture in step
            // with what is stored.
            settingActivity.binding.switchSuccessUnlock.setImageResource(R.drawable.capl_ic_swtch_off);
            settingActivity.prefs.editor.putBoolean("SUCC_UNLOCK_ENABLE", false);
        } else {
            settingActivity.binding.switchSuccessUnlock.setImageResource(R.drawable.capl_ic_swtch_applock_on);
            settingActivity.prefs.editor.putBoolean("SUCC_UNLOCK_ENABLE", true);
        }
        settingActivity.prefs.editor.commit();
    }
}
