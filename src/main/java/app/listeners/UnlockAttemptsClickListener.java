/*
 * Opens a bottom sheet for choosing how many failed unlock attempts are allowed, from 1 to 4. The
 * sheet's radio buttons are first set from the stored limit. Then each of the four rows gets its
 * own listener, which receives all four buttons and the sheet, so the chosen row can save its
 * value, update every check and close the sheet.
 */
package app.listeners;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_SettingActivity;
import com.zennolix.password.lockprivate.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class UnlockAttemptsClickListener implements View.OnClickListener {
    public final CAPL_SettingActivity activity;

    public UnlockAttemptsClickListener(CAPL_SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        BottomSheetDialog dialog = new BottomSheetDialog(activity,R.style.CustomBottomSheetDialogTheme);
        dialog.setContentView(R.layout.capl_bottomsheet_unlock_attempts_limit);

        LinearLayout linearLayout1 = dialog.findViewById(R.id.ll1FailAttempt);
        LinearLayout linearLayout2 = dialog.findViewById(R.id.ll2FailAttempt);
        LinearLayout linearLayout3 = dialog.findViewById(R.id.ll3FailAttempt);
        LinearLayout linearLayout4 = dialog.findViewById(R.id.ll4FailAttempt);

        RadioButton ra1 = dialog.findViewById(R.id.rb1FailAttempt);
        RadioButton ra2 = dialog.findViewById(R.id.rb2FailAttempt);
        RadioButton ra3 = dialog.findViewById(R.id.rb3FailAttempt);
        RadioButton ra4 = dialog.findViewById(R.id.rb4FailAttempt);

        // Only limits 1 to 4 have a case. Any other stored value leaves the buttons as the layout
        // inflated them, so the current choice may not appear selected.
        switch (activity.prefs.getUnlockAttemptLimit()) {
            case 1:
                ra1.setChecked(true);
                ra2.setChecked(false);
                ra3.setChecked(false);
                ra4.setChecked(false);
                break;
            case 2:
                ra1.setChecked(false);
                ra2.setChecked(true);
                ra3.setChecked(false);
                ra4.setChecked(false);
                break;
            case 3:
                ra1.setChecked(false);
                ra2.setChecked(false);
                ra3.setChecked(true);
                ra4.setChecked(false);
                break;
            case 4:
                ra1.setChecked(false);
                ra2.setChecked(false);
                ra3.setChecked(false);
                ra4.setChecked(true);
                break;
        }

        // Listeners go on the row layouts. Each one gets all four buttons because, as
        // UnlockAttemptOneListener shows, the row's listener sets every button's checked state
        // itself, so they stay one-of-four.
        linearLayout1.setOnClickListener(new UnlockAttemptOneListener(activity, ra1, ra2, ra3, ra4, dialog));
        linearLayout2.setOnClickListener(new UnlockAttemptTwoListener(activity, ra1, ra2, ra3, ra4, dialog));
        linearLayout3.setOnClickListener(new UnlockAttemptThreeListener(activity, ra1, ra2, ra3, ra4, dialog));
        linearLayout4.setOnClickListener(new UnlockAttemptFourListener(activity, ra1, ra2, ra3, ra4, dialog));
        dialog.show();
    }
}
