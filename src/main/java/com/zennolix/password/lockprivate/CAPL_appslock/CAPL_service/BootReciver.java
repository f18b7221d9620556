/*
 * On any broadcast it receives, starts CAPL_LockerService through the ServiceRestarter singleton
 * if that service is not running. It then asks the same singleton to schedule its restart alarms.
 * Before each call, the singleton's context field is set to this receiver's context.
 */
package com.zennolix.password.lockprivate.CAPL_appslock.CAPL_service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.lock.ServiceRestarter;

public class BootReciver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        Log.e("---applock", "BootReciver");

        ServiceRestarter restarter = ServiceRestarter.getInstance();
        restarter.context = context;
        if (!restarter.isServiceRunning(CAPL_LockerService.class)) {
            ServiceRestarter starter = ServiceRestarter.getInstance();
            starter.context = context;
            starter.startLockService(CAPL_LockerService.class);
            Log.e("---applock", "BootReciver1");
        }

        ServiceRestarter scheduler = ServiceRestarter.getInstance();
        scheduler.context = context;
        scheduler.scheduleRestartAlarms();
    }
}
