/*
 * Handles an exit button inside a bottom sheet by closing the sheet and then finishing the given
 * activity together with its stack.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_MainActivity;

public class ExitAppDialogListener implements View.OnClickListener {
    public final BottomSheetDialog dialog;
    public final Activity activity;

    public ExitAppDialogListener(CAPL_MainActivity mainActivity, BottomSheetDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // finishAffinity finishes this activity and the ones below it in the task that share its
        // affinity, so the app leaves the screen.
        activity.finishAffinity();
    }
}
