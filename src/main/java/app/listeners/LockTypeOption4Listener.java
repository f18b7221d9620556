package app.listeners;

import android.view.View;
import android.widget.RadioButton;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_SettingActivity;

/**
 * Stores lock type 4 and checks only the fourth radio button; the other three are cleared.
 */
public class LockTypeOption4Listener implements View.OnClickListener {
    public final CAPL_SettingActivity activity;
    public final RadioButton firstOption;
    public final RadioButton secondOption;
    public final RadioButton thirdOption;
    public final RadioButton fourthOption;
    public final i9.d_2 dialog;

    @Override
    public void onClick(View view) {
        activity.settings.setLockType(4);
        firstOption.setChecked(false);
        secondOption.setChecked(false);
        thirdOption.setChecked(false);
        fourthOption.setChecked(true);
        activity.onLockTypeSelected(4);
        dialog.cancel();
    }

    /**
     * Arguments are taken by position: the first button becomes firstOption and the last becomes
     * fourthOption, whatever the parameter names say.
     */
    public LockTypeOption4Listener(CAPL_SettingActivity settingActivity, RadioButton thirdOption, RadioButton fourthOption, RadioButton fifthOption, RadioButton sixtOption, i9.d_2 bottomSheetDialog) {

        this.activity = settingActivity;
        this.firstOption = thirdOption;
        this.secondOption = fourthOption;
        this.thirdOption = fifthOption;
        this.fourthOption = sixtOption;
        this.dialog= bottomSheetDialog;

    }

}
