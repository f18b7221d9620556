/*
 * Click handler for a control on the apps-list screen; each click calls closeSearch on the
 * CAPL_AppsListActivity given at construction.
 */
package app.listeners;

import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_AppsListActivity;

public class AppsListActionListener implements View.OnClickListener {
    public final CAPL_AppsListActivity activity;

    public AppsListActionListener(CAPL_AppsListActivity appsListActivity){this.activity=appsListActivity;  }

    @Override
    public void onClick(View view) {
        this.activity.closeSearch();
    }


}
