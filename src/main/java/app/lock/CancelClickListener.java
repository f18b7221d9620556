/*
 * Click handler that stops the CAPL_ServiceNewInstalledApp passed to its constructor each time the
 * view it is attached to is clicked.
 */
package app.lock;

import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_service.CAPL_ServiceNewInstalledApp;

public class CancelClickListener implements View.OnClickListener {
    public final CAPL_ServiceNewInstalledApp service;

    public CancelClickListener(CAPL_ServiceNewInstalledApp service) {
        this.service = service;
    }

    @Override
    public void onClick(View view) {
        service.stopSelf();
    }
}
