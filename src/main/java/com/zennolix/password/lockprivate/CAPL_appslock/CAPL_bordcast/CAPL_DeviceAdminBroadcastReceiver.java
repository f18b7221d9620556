/*
 * Records whether this app's device admin role is on. onEnabled writes true under ADMIN_ENABLE and
 * onDisabled writes false, each committing synchronously and then showing a short toast from the
 * matching string resource. Both callbacks first run the superclass method and build a fresh
 * AppSettings.
 */
package com.zennolix.password.lockprivate.CAPL_appslock.CAPL_bordcast;

import android.annotation.SuppressLint;
import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zennolix.password.lockprivate.R;

import utils.AppSettings;

public class CAPL_DeviceAdminBroadcastReceiver extends DeviceAdminReceiver {

    public AppSettings prefs;

    @Override
    @SuppressLint("LongLogTag")
    public void onDisabled(Context context, Intent intent) {
        super.onDisabled(context, intent);

        prefs = new AppSettings(context);
        prefs.editor.putBoolean("ADMIN_ENABLE", false);
        prefs.editor.commit();
        // The empty-string prefix only forces String concatenation and adds no text.
        Toast.makeText(context, "" + context.getString(R.string.device_admin_disable), Toast.LENGTH_SHORT).show();

    }

    @Override
    @SuppressLint("LongLogTag")
    public void onEnabled(Context context, Intent intent) {
        super.onEnabled(context, intent);

        prefs = new AppSettings(context);
        prefs.editor.putBoolean("ADMIN_ENABLE", true);
        prefs.editor.commit();
        Toast.makeText(context, "" + context.getString(R.string.device_admin_enable), Toast.LENGTH_SHORT).show();

    }
}
