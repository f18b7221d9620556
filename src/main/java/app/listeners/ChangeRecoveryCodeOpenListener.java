/*
 * Opens the recovery-code change screen when a view on the settings screen is clicked. It starts
 * CAPL_ChangeRecoveryCodeActvity from the settings activity passed to the constructor.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_ChangeRecoveryCodeActvity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_SettingActivity;

public class ChangeRecoveryCodeOpenListener implements View.OnClickListener {
    private final CAPL_SettingActivity activity;

    public ChangeRecoveryCodeOpenListener(CAPL_SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The settings activity is both the Intent's context and the caller, and no extras are
        // added.
        activity.startActivity(new Intent(activity, CAPL_ChangeRecoveryCodeActvity.class));
    }
}
