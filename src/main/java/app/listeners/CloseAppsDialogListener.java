/*
 * Click handler that dismisses the activity's lockAllDialog. The field is read at click time, so
 * the dialog must exist by then.
 */
package app.listeners;

import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_AppsListActivity;

public class CloseAppsDialogListener implements View.OnClickListener {
    public final CAPL_AppsListActivity activity;
    public CloseAppsDialogListener(CAPL_AppsListActivity appsListActivity){this.activity=appsListActivity;  }

    @Override
    public void onClick(View view) {
        this.activity.lockAllDialog.dismiss();
    }
}
