/*
 * On any broadcast it receives, points the LockScreenController singleton at the application
 * context from CAPL_MyApplication and then initializes and starts it. Nothing is read from the
 * intent itself.
 */
package com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zennolix.password.lockprivate.CAPL_application.CAPL_MyApplication;

import app.lockscreen.LockScreenController;

public class CAPL_Bootreciver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // initialize always runs before start; any exception is printed and swallowed so the
            // broadcast never crashes the app.
            LockScreenController prepareController = LockScreenController.getInstance();
            prepareController.context = CAPL_MyApplication.appContext;
            prepareController.initialize();
            LockScreenController startController = LockScreenController.getInstance();
            startController.context = CAPL_MyApplication.appContext;
            startController.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
