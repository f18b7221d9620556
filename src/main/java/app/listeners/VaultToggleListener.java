/*
 * Flips the vault setting when its switch in settings is tapped, saving the opposite of
 * VAULT_ENABLE's current value with a matching switch image, then raising a static change flag.
 */
package app.listeners;

import android.view.View;

import utils.AppState;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_SettingActivity;
import com.zennolix.password.lockprivate.R;

public class VaultToggleListener implements View.OnClickListener {
    private final CAPL_SettingActivity settingActivity;

    public VaultToggleListener(CAPL_SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        if (settingActivity.prefs.isVaultEnabled()) {
            settingActivity.binding.switchVault.setImageResource(R.drawable.capl_ic_swtch_off);
            settingActivity.prefs.editor.putBoolean("VAULT_ENABLE", false);
        } else {
            settingActivity.binding.switchVault.setImageResource(R.drawable.capl_ic_swtch_applock_on);
            settingActivity.prefs.editor.putBoolean("VAULT_ENABLE", true);
        }
        settingActivity.prefs.editor.commit();
        // vaultChanged is set to true on every tap, after the commit, whether the vault was turned
        // on or off.
        AppState.vaultChanged = true;
    }
}
