/*
 * Handles the first row of the unlock-attempts sheet. It stores a limit of 1, checks only the
 * first radio button, tells the settings screen about the new value and closes the sheet.
 */
package app.listeners;

import android.view.View;
import android.widget.RadioButton;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_SettingActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class UnlockAttemptOneListener implements View.OnClickListener {
    public final CAPL_SettingActivity activity;
    public final RadioButton ra2;
    public final RadioButton ra3;
    public final RadioButton ra4;
    public final RadioButton ra1;
    public final BottomSheetDialog dialog;

    public UnlockAttemptOneListener(CAPL_SettingActivity activity, RadioButton ra1, RadioButton ra2, RadioButton ra3, RadioButton ra4, BottomSheetDialog dialog) {
        this.activity = activity;
        this.ra1 = ra1;
        this.ra2 = ra2;
        this.ra3 = ra3;
        this.ra4 = ra4;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Saving first means the stored limit is already 1 by the time onUnlockAttemptLimitChanged
        // runs.
        activity.prefs.setUnlockAttemptLimit(1);
        ra1.setChecked(true);
        ra2.setChecked(false);
        ra3.setChecked(false);
        ra4.setChecked(false);
        activity.onUnlockAttemptLimitChanged(1);
        dialog.cancel();
    }
}
