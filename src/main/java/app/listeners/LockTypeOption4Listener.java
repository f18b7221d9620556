package app.listeners;

import android.view.View;
import android.widget.RadioButton;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_SettingActivity;

/**
 * Stores unlock-attempt limit 4 and checks only the fourth radio button; the other three are cleared.
 */
public class LockTypeOption4Listener implements View.OnClickListener {
    public final CAPL_SettingActivity activity;
    public final RadioButton firstOption;
    public final RadioButton secondOption;
    public final RadioButton thirdOption;
    public final RadioButton fourthOption;
    public final BottomSheetDialog dialog;

    @Override
    public void onClick(View view) {
        activity.prefs.setUnlockAttemptLimit(4);
        firstOption.setChecked(false);
        secondOption.setChecked(false);
        thirdOption.setChecked(false);
        fourthOption.setChecked(true);
        activity.onUnlockAttemptLimitChanged(4);
        dialog.cancel();
    }

    /**
     * Arguments are taken by position: the first button becomes firstOption and the last becomes
     * fourthOption, whatever the parameter names say.
     */
    public LockTypeOption4Listener(CAPL_SettingActivity settingActivity, RadioButton thirdOption, RadioButton fourthOption, RadioButton fifthOption, RadioButton sixtOption, BottomSheetDialog bottomSheetDialog) {

        this.activity = settingActivity;
        this.firstOption = thirdOption;
        this.secondOption = fourthOption;
        this.thirdOption = fifthOption;
        this.fourthOption = sixtOption;
        this.dialog= bottomSheetDialog;

    }

}
