/*
 * Click handler for the prompt of the newly installed app service: it locks the package held in
 * the service's packageId, saves that lock and stops the service.
 */
package app.lock;

import android.text.TextUtils;
import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_service.CAPL_ServiceNewInstalledApp;

public class LockAppClickListener implements View.OnClickListener {
    public final CAPL_ServiceNewInstalledApp service;

    public LockAppClickListener(CAPL_ServiceNewInstalledApp service) {
        this.service = service;
    }

    @Override
    public void onClick(View view) {
        // With no package id the click does nothing and the service keeps running.
        if (TextUtils.isEmpty(service.packageId)) return;
        // The app is marked locked and updated before the service stops.
        service.prefs.setLocked(service.packageId, true);
        service.prefs.saveLock(service.packageId, null, null, false);
        // stopSelf comes last, so both preference writes are made while the service is still
        // running.
        service.stopSelf();
    }
}
