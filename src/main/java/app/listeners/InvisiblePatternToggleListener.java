package app.listeners;

import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_SettingActivity;
import com.zennolix.password.lockprivate.R;

/**
 * Flips the stored invisible-pattern flag and swaps the switch icon to match, so the icon always
 * shows the value just written.
 */
public class InvisiblePatternToggleListener implements View.OnClickListener {
    private final CAPL_SettingActivity settingActivity;

    public InvisiblePatternToggleListener(CAPL_SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        if (settingActivity.prefs.isInvisiblePatternEnabled()) {
            settingActivity.binding.switchInvisiblePattern.setImageResource(R.drawable.capl_ic_swtch_off);
            settingActivity.prefs.editor.putBoolean("INVISIBLEPATTERN_ENABLE", false);
        } else {
            settingActivity.binding.switchInvisiblePattern.setImageResource(R.drawable.capl_ic_swtch_applock_on);
            settingActivity.prefs.editor.putBoolean("INVISIBLEPATTERN_ENABLE", true);
        }
        // commit() writes synchronously, so the new value is stored before the handler returns.
        settingActivity.prefs.editor.commit();
    }
}
