/*
 * Click handler that dismisses the dialog held in the locked-apps screen's lockDialog field at the
 * moment of the click.
 */
package app.listeners;

import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_LockedAppsListActivity;

public class LockedAppsDismissListener implements View.OnClickListener {
    public final CAPL_LockedAppsListActivity activity;

    public LockedAppsDismissListener(CAPL_LockedAppsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.lockDialog.dismiss();
    }
}
