/*
 * Handler for the second option of the unlock-attempt sheet, built like its three- and
 * four-attempt siblings from the setting activity, the four radio buttons in display order, and
 * the sheet it closes.
 */
package app.listeners;

import android.view.View;
import android.widget.RadioButton;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_SettingActivity;

/**
 * Stores unlock-attempt limit 2 and checks only the second radio button, so exactly one of the four options
 * stays checked.
 */
public class UnlockAttemptTwoListener implements View.OnClickListener {
    public final CAPL_SettingActivity activity;
    public final RadioButton firstOption;
    public final RadioButton secondOption;
    public final RadioButton thirdOption;
    public final RadioButton fourthOption;
    public final BottomSheetDialog dialog;

    @Override
    public void onClick(View view) {
        // Saved before the callback below, so onUnlockAttemptLimitChanged runs with the new limit already
        // stored; the dialog is cancelled last.
        this.activity.prefs.setUnlockAttemptLimit(2);
        // Every button is set by hand, so the earlier choice is cleared whether or not they share
        // a RadioGroup.
        this.firstOption.setChecked(false);
        this.secondOption.setChecked(true);
        this.thirdOption.setChecked(false);
        this.fourthOption.setChecked(false);
        this.activity.onUnlockAttemptLimitChanged(2);
        // cancel runs any cancel listener on the sheet, which a plain dismiss would not.
        this.dialog.cancel();
    }

    /**
     * The buttons must arrive first to fourth, because secondOption is the one this handler
     * checks.
     */
    public UnlockAttemptTwoListener(CAPL_SettingActivity settingActivity, RadioButton firstOption, RadioButton secondOption, RadioButton thirdOption, RadioButton fourthOption, BottomSheetDialog dialog) {
        this.activity = settingActivity;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.thirdOption = thirdOption;
        this.fourthOption = fourthOption;
        this.dialog = dialog;
    }

}
