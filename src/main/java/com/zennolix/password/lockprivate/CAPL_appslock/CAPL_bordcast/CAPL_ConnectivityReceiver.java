/*
 * Declares a broadcast receiver whose onReceive ignores the context and intent it is given.
 */
package com.zennolix.password.lockprivate.CAPL_appslock.CAPL_bordcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CAPL_ConnectivityReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
