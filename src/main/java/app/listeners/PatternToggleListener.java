package app.listeners;

import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_SettingActivity;
import com.zennolix.password.lockprivate.R;

import utils.AppUtils;

/**
 * Toggles pattern lock in settings and keeps the pattern and PIN switch images matching the stored
 * flags.
 */
public class PatternToggleListener implements View.OnClickListener {
    public final CAPL_SettingActivity activity;

    public PatternToggleListener(CAPL_SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        // no pattern saved yet: toggle anyway and ask the user to set one up
        if (this.activity.prefs.preferences.getInt("PATTREN_LENGTH", 0) == 0) {
            // On this path only the pattern switch's icon changes and the PIN switch's is left
            // alone; the toast shows whichever way the switch goes.
            if (this.activity.prefs.isPatternLockEnabled()) {
                this.activity.binding.switchPatternLock.setImageResource(R.drawable.capl_ic_swtch_off);
                this.activity.prefs.setPatternLockEnabled(false);
            } else {
                this.activity.binding.switchPatternLock.setImageResource(R.drawable.capl_ic_swtch_applock_on);
                this.activity.prefs.setPatternLockEnabled(true);
                // Turning pattern lock on always stores lock mode 0 (pattern), here and below.
                this.activity.prefs.setLockMode(0);
            }
            AppUtils.showToast(this.activity, this.activity.getString(R.string.please_first_setup_pattern));
        } else if (this.activity.prefs.isPatternLockEnabled()) {
            this.activity.binding.switchPatternLock.setImageResource(R.drawable.capl_ic_swtch_off);
            this.activity.prefs.setPatternLockEnabled(false);
            this.activity.binding.switchPinLock.setImageResource(R.drawable.capl_ic_swtch_applock_on);
            this.activity.prefs.setPinLockEnabled(true);
        } else {
            this.activity.binding.switchPatternLock.setImageResource(R.drawable.capl_ic_swtch_applock_on);
            this.activity.prefs.setPatternLockEnabled(true);
            this.activity.prefs.setLockMode(0);
            this.activity.binding.switchPinLock.setImageResource(R.drawable.capl_ic_swtch_off);
            this.activity.prefs.setPinLockEnabled(false);
        }
    }
}
