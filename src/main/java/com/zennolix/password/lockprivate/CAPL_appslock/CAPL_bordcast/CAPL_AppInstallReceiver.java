/*
 * Reacts to package install and removal broadcasts. On an install, when the new-app alert setting
 * is on, it starts CAPL_ServiceNewInstalledApp as a foreground service and passes the new package
 * name as an extra. On a removal, it writes false under that package name's preference key and
 * drops the name from the JSON list stored under the locked-package key. goAsync keeps the
 * broadcast open until finish is called at the end of onReceive.
 */
package com.zennolix.password.lockprivate.CAPL_appslock.CAPL_bordcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_service.CAPL_ServiceNewInstalledApp;

import java.util.ArrayList;
import java.util.List;

import utils.AppSettings;

public class CAPL_AppInstallReceiver extends BroadcastReceiver {

    public AppSettings prefs;

    @Override
    public void onReceive(Context context, Intent intent) {

        this.prefs = new AppSettings(context);

        // Keeps the broadcast alive until the stored lists are updated
        BroadcastReceiver.PendingResult result = goAsync();

        AppSettings settings = new AppSettings(context);

        final String action = intent.getAction();

        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {

            if (prefs.isNewAppAlertEnabled()) {
                // The data URI has the form package:name, so its scheme-specific part is the bare
                // package name.
                String addedPackage = intent.getData().getEncodedSchemeSpecificPart();
                try {
                    Intent serviceIntent  = new Intent(context, CAPL_ServiceNewInstalledApp.class);
                    serviceIntent.putExtra("PrivateAppLock_GET_PACKAGEID", addedPackage);
                    // startForegroundService is needed because the target service calls
                    // startForeground in its onCreate. Any exception from starting it is printed
                    // and ignored.
                    ContextCompat.startForegroundService(context, serviceIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {

            String removedPackage = intent.getData().getEncodedSchemeSpecificPart();
            // This write runs before the emptiness check below, so it happens even when the name
            // is empty.
            settings.editor.putBoolean(removedPackage, false);
            settings.editor.commit();

            if (!TextUtils.isEmpty(removedPackage)) {
                List<String> lockedPackages = new ArrayList<>();
                String lockedJson = settings.preferences.getString("PrivateAppLock_PKG_LIST_LOCK_KEY", null);
                if (lockedJson != null) {
                    // Gson turns the stored JSON array into a list. remove drops only the first
                    // matching entry. A name that is not in the list leaves the list unchanged,
                    // but the list is still written back.
                    lockedPackages = new Gson().fromJson(lockedJson, new TypeToken<List<String>>() {}.getType());
                }
                if (lockedPackages != null && !lockedPackages.isEmpty()) {
                    lockedPackages.remove(removedPackage);
                    settings.editor.putString("PrivateAppLock_PKG_LIST_LOCK_KEY", new Gson().toJson(lockedPackages));
                    settings.editor.commit();
                }
            }
        }
        // Releases the broadcast held by goAsync on every path through onReceive that returns
        // normally.
        result.finish();
    }
}
