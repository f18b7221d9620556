/*
 * Starts CAPL_LockerService through the ServiceRestarter singleton when that service is not
 * already running. It sets the singleton's context to the application context stored statically in
 * CAPL_MyApplication, not to the context passed in. The locker service sends this broadcast from
 * its onDestroy.
 */
package com.zennolix.password.lockprivate.CAPL_appslock.CAPL_service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zennolix.password.lockprivate.CAPL_application.CAPL_MyApplication;

import app.lock.ServiceRestarter;

public class RepeaterReceiver extends BroadcastReceiver {

    public RepeaterReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {

        ServiceRestarter restarter = ServiceRestarter.getInstance();
        restarter.context = CAPL_MyApplication.appContext;
        if (!restarter.isServiceRunning(CAPL_LockerService.class)) {
            ServiceRestarter starter = ServiceRestarter.getInstance();
            starter.context = CAPL_MyApplication.appContext;
            starter.startLockService(CAPL_LockerService.class);
            Log.e("---applock", "RepeaterReceiver1");
        }

    }
}
