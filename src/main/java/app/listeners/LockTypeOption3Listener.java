package app.listeners;

import android.view.View;
import android.widget.RadioButton;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_SettingActivity;

/**
 * Stores lock type 3 and checks only the third radio button, so exactly one of the four options
 * stays checked.
 */
public class LockTypeOption3Listener implements View.OnClickListener {
    public final CAPL_SettingActivity activity;
    public final RadioButton firstOption;
    public final RadioButton secondOption;
    public final RadioButton thirdOption;
    public final RadioButton fourthOption;
    public final i9.d_2 dialog;

    @Override
    public void onClick(View view) {
        // Saved before the callback below, so onLockTypeSelected runs with the new type already
        // stored; the dialog is cancelled last.
        this.activity.settings.setLockType(3);
        this.firstOption.setChecked(false);
        this.secondOption.setChecked(false);
        this.thirdOption.setChecked(true);
        this.fourthOption.setChecked(false);
        this.activity.onLockTypeSelected(3);
        this.dialog.cancel();
    }

    public LockTypeOption3Listener(CAPL_SettingActivity settingActivity, RadioButton firstOption, RadioButton secondOption, RadioButton thirdOption, RadioButton fourthOption, i9.d_2 dialog) {
        this.activity = settingActivity;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.thirdOption = thirdOption;
        this.fourthOption = fourthOption;
        this.dialog = dialog;
    }

}
