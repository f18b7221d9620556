/*
 * Flips the new-app alert setting when its switch in settings is tapped, updating the image and
 * NEW_APP_ALERT_ENABLE together from the currently stored value.
 */
package app.listeners;

import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_SettingActivity;
import com.zennolix.password.lockprivate.R;

public class NewAppAlertToggleListener implements View.OnClickListener {
    private final CAPL_SettingActivity settingActivity;

    public NewAppAlertToggleListener(CAPL_SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        if (settingActivity.prefs.isNewAppAlertEnabled()) {
            settingActivity.binding.switchNewAppAlert.setImageResource(R.drawable.capl_ic_swtch_off);
            settingActivity.prefs.editor.putBoolean("NEW_APP_ALERT_ENABLE", false);
        } else {
            settingActivity.binding.switchNewAppAlert.setImageResource(R.drawable.capl_ic_swtch_applock_on);
            settingActivity.prefs.editor.putBoolean("NEW_APP_ALERT_ENABLE", true);
        }
        // commit runs after either branch and writes synchronously; without it the put would stay
        // in the editor and not be saved.
        settingActivity.prefs.editor.commit();
    }
}
