/*
 * Handler for the third option of the unlock-attempt sheet, built like its two- and four-attempt
 * siblings from the setting activity, the four radio buttons in display order, and the sheet it
 * closes.
 */
package app.listeners;

import android.view.View;
import android.widget.RadioButton;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_SettingActivity;

/**
 * Stores unlock-attempt limit 3 and checks only the third radio button, so exactly one of the four options
 * stays checked.
 */
public class UnlockAttemptThreeListener implements View.OnClickListener {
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
        this.activity.prefs.setUnlockAttemptLimit(3);
        // All four buttons are written explicitly, so whichever option was checked before is
        // cleared whether or not they share a RadioGroup.
        this.firstOption.setChecked(false);
        this.secondOption.setChecked(false);
        this.thirdOption.setChecked(true);
        this.fourthOption.setChecked(false);
        this.activity.onUnlockAttemptLimitChanged(3);
        // cancel fires any cancel listener on the sheet, which a plain dismiss would skip.
        this.dialog.cancel();
    }

    /**
     * The buttons must be passed first to fourth, since thirdOption is the one this handler
     * checks.
     */
    public UnlockAttemptThreeListener(CAPL_SettingActivity settingActivity, RadioButton firstOption, RadioButton secondOption, RadioButton thirdOption, RadioButton fourthOption, BottomSheetDialog dialog) {
        this.activity = settingActivity;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.thirdOption = thirdOption;
        this.fourthOption = fourthOption;
        this.dialog = dialog;
    }

}
