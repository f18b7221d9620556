/*
 * Starts CAPL_LockerService through ServiceRestarter when it is not running. It sets the
 * singleton's context to CAPL_MyApplication's static application context rather than the context
 * it receives. The intent is never read, so any broadcast delivered here triggers the same check.
 */
package com.zennolix.password.lockprivate.CAPL_appslock.CAPL_service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zennolix.password.lockprivate.CAPL_application.CAPL_MyApplication;

import app.lock.ServiceRestarter;

public class ServiceRestartedReciver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ServiceRestarter restarter = ServiceRestarter.getInstance();
        restarter.context = CAPL_MyApplication.appContext;
        if (!restarter.isServiceRunning(CAPL_LockerService.class)) {
            ServiceRestarter starter = ServiceRestarter.getInstance();
            starter.context = CAPL_MyApplication.appContext;
            starter.startLockService(CAPL_LockerService.class);
            Log.e("---applock", "ServiceRestartedReciver1");
        }

    }
}
