/*
 * Click handler for the fourth choice in the unlock-attempt bottom sheet. It saves the value, sets
 * all four radio buttons by hand, tells the setting activity, then closes the sheet.
 */
package app.listeners;

import android.view.View;
import android.widget.RadioButton;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_SettingActivity;

/**
 * Stores unlock-attempt limit 4 and checks only the fourth radio button; the other three are cleared.
 */
public class UnlockAttemptFourListener implements View.OnClickListener {
    public final CAPL_SettingActivity activity;
    public final RadioButton firstOption;
    public final RadioButton secondOption;
    public final RadioButton thirdOption;
    public final RadioButton fourthOption;
    public final BottomSheetDialog dialog;

    @Override
    public void onClick(View view) {
        // Saved first, so onUnlockAttemptLimitChanged already finds 4 in prefs.
        activity.prefs.setUnlockAttemptLimit(4);
        firstOption.setChecked(false);
        secondOption.setChecked(false);
        thirdOption.setChecked(false);
        fourthOption.setChecked(true);
        activity.onUnlockAttemptLimitChanged(4);
        // cancel, unlike dismiss, also triggers the sheet's cancel listener if one is set.
        dialog.cancel();
    }

    /**
     * The buttons are stored in the order passed; passing them in another order would check the
     * wrong button.
     */
    public UnlockAttemptFourListener(CAPL_SettingActivity settingActivity, RadioButton firstOption, RadioButton secondOption, RadioButton thirdOption, RadioButton fourthOption, BottomSheetDialog bottomSheetDialog) {

        this.activity = settingActivity;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.thirdOption = thirdOption;
        this.fourthOption = fourthOption;
        this.dialog= bottomSheetDialog;

    }

}
