/*
 * Keeps a static flag that becomes true on a power-connected broadcast and false on a
 * power-disconnected one. Any other action leaves the flag as it was. Because powerConnected is
 * public and static, it holds the last charger state this receiver saw.
 */
package com.zennolix.password.lockprivate.CAPL_appslock.CAPL_bordcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import utils.AppUtils;

public class CAPL_PlugInControlReceiver extends BroadcastReceiver {

    public static Boolean powerConnected = false;

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        if(intent.getAction().equals(Intent.ACTION_POWER_CONNECTED)){

            powerConnected =true;

        } else if(intent.getAction().equals(Intent.ACTION_POWER_DISCONNECTED)){

            powerConnected =false;
            int codee= AppUtils.appCode;
        }

        if(context!=null && action.equals(Intent.ACTION_POWER_CONNECTED)
                || !action.equals(Intent.ACTION_POWER_DISCONNECTED)){
        }

    }
}
