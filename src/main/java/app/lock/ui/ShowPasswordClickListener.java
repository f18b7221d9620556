/*
 * Compares the code typed in the forget dialog with the recovery code held by the activity's
 * lockSettings, and answers every outcome with a toast.
 */
package app.lock.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_appslockscreen.TestAppLockActivity;
import com.zennolix.password.lockprivate.R;

import utils.AppUtils;

/**
 * The forget dialog's "show password": for the right recovery code it closes the dialog and shows
 * the app's own pattern and PIN, which ForgetPasswordClickListener loaded when it opened.
 */
public class ShowPasswordClickListener implements View.OnClickListener {
    public final TestAppLockActivity activity;
    public final TextView codeView;
    public final Dialog dialog;

    public ShowPasswordClickListener(TestAppLockActivity activity, TextView codeView, Dialog dialog) {
        this.activity = activity;
        this.codeView = codeView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Spaces at either end are trimmed, so " 1234 " matches a stored "1234", and an input of
        // spaces alone counts as empty.
        String code = codeView.getText().toString().trim();
        if (code.isEmpty()) {
            AppUtils.showToast(activity, activity.getString(R.string.please_enter_code));
        } else if (!code.equals(activity.lockSettings.getRecoveryCode())) {
            AppUtils.showToast(activity, activity.getString(R.string.invaild_recov_code_sub));
        } else {
            // The dialog closes only on a match; after either error it stays open for another try.
            dialog.dismiss();
            // Pattern and PIN come from the static AppUtils fields and are shown together in one
            // two-line toast.
            AppUtils.showToast(activity, activity.getString(R.string.your_pattern_is) + ": " + AppUtils.defaultPattern
                    + "\n" + activity.getString(R.string.your_pin_is) + ": " + AppUtils.appPasscode);
        }
    }
}
