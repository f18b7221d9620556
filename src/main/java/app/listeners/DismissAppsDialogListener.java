/*
 * Click handler that closes the lock-all dialog of CAPL_AppsListActivity. It looks the dialog up
 * through the activity's lockAllDialog field on each click.
 */
package app.listeners;

import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_AppsListActivity;

public class DismissAppsDialogListener implements View.OnClickListener {
    public final CAPL_AppsListActivity activity;
    public DismissAppsDialogListener(CAPL_AppsListActivity appsListActivity){this.activity=appsListActivity;  }

    @Override
    public void onClick(View view) {
        this.activity.lockAllDialog.dismiss();
    }
}
