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

        // Reassigned on every broadcast, because the service reuses a single instance of this
        // receiver while it is registered.
        this.prefs = new AppSettings(context);

        // Keeps the broadcast alive until the stored lists are updated
        BroadcastReceiver.PendingResult result = goAsync();

        AppSettings settings = new AppSettings(context);

        final String action = intent.getAction();

        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {

            if (prefs.isNewAppAlertEnabled()) {
                // The data URI has the form "package:<name>", so its scheme-specific part is the
                // package name.
                String str = intent.getData().getEncodedSchemeSpecificPart();
                try {
                    Intent intent2  = new Intent(context, CAPL_ServiceNewInstalledApp.class);
                    intent2.putExtra("PrivateAppLock_GET_PACKAGEID", str);
                    ContextCompat.startForegroundService(context, intent2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {

            String str2 = intent.getData().getEncodedSchemeSpecificPart();
            // The per-package flag is cleared before the empty-name check, so it is written even
            // for an empty name.
            settings.editor.putBoolean(str2, false);
            settings.editor.commit();

            if (!TextUtils.isEmpty(str2)) {
                List<String> arrayList = new ArrayList();
                String string = settings.preferences.getString("PrivateAppLock_PKG_LIST_LOCK_KEY", null);
                // With no stored list there is nothing to remove, and the list is rewritten only
                // when it held entries.
                if (string != null) {
                    arrayList = (List) new Gson().fromJson(string, new TypeToken<List<String>>() {}.getType());
                }
                if (arrayList != null && !arrayList.isEmpty()) {
                    // remove(Object) drops only the first match, so any duplicates of the name
                    // stay in the list.
                    arrayList.remove(str2);
                    settings.editor.putString("PrivateAppLock_PKG_LIST_LOCK_KEY", new Gson().toJson(arrayList));
                    settings.editor.commit();
                }
            }
        }
        // Ends the goAsync hold. Every path that does not throw reaches this call.
        result.finish();
    }
}
