/*
 * Reacts to a forgot-password tap on the lock activity by first selecting the activity's package
 * in its lock settings, then branching on the static AppUtils.hasPassword flag. Both branches set
 * the static AppUtils.fromLockScreen flag to true before any dialog or screen appears. In the
 * dialog branch, the dialog is built and its close and reveal controls are wired before it is
 * shown.
 */
package app.lock.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_ForgetRecoveryCodeActvity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_appslockscreen.TestAppLockActivity;
import com.zennolix.password.lockprivate.R;

import utils.AppUtils;
import utils.StringUtils;

/**
 * For an app with its own password, shows a dialog that reveals it for the recovery code;
 * otherwise opens the recovery-code screen.
 */
public class ForgetPasswordClickListener implements View.OnClickListener {
    public final TestAppLockActivity activity;

    public ForgetPasswordClickListener(
            TestAppLockActivity activity
    ) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // The package is selected in lockSettings before the hasPassword flag is read.
        activity.lockSettings.selectPackage(
                activity.packageId
        );
        if (AppUtils.hasPassword) {
            // The flag is set before the dialog is created, so it is already true while the dialog
            // is open.
            AppUtils.fromLockScreen = true;
            final Dialog dialog = new Dialog(
                    activity,
                    R.style.MyDialog
            );
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The three lookups below expect these view ids in the layout passed here; if an id is
            // missing, the lookup returns null and the setOnClickListener calls would throw.
            StringUtils.setupDialog(
                    0,
                    dialog.getWindow(),
                    dialog,
                    false,
                    R.layout.capl_dialog_singleapp_forget_pwd
            );

            final ImageView tvClose = dialog.findViewById(R.id.tvClose);
            final TextView editText = dialog.findViewById(R.id.edtCode);
            final TextView tvPassword = dialog.findViewById(R.id.tvViewPwd);

            // The close icon only dismisses the dialog.
            tvClose.setOnClickListener(new DialogDismissListener(activity, dialog));
            // The reveal control gets the code field and the dialog, so the listener can read the
            // entered code and act on this same dialog.
            tvPassword.setOnClickListener(new ShowPasswordClickListener(
                            activity,
                            editText,
                            dialog
                    )
            );

            // The dialog is shown only after both listeners are attached.
            dialog.show();

        } else {
            // Without an own password no dialog is shown; the flag is set first, then the
            // recovery-code screen is started.
            AppUtils.fromLockScreen = true;
            activity.startActivity(
                    new Intent(
                            activity,
                            CAPL_ForgetRecoveryCodeActvity.class
                    )
            );
        }
    }
}
