/*
 * Click handler that calls stopSelf on the CAPL_ServiceNewInstalledApp it was built with whenever
 * its view is clicked.
 */
package app.lock;

import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_service.CAPL_ServiceNewInstalledApp;

public class DismissClickListener implements View.OnClickListener {
    public final CAPL_ServiceNewInstalledApp service;

    public DismissClickListener(CAPL_ServiceNewInstalledApp service) {
        this.service = service;
    }

    @Override
    public void onClick(View view) {
        service.stopSelf();
    }
}
