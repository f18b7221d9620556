package com.facebook;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Facebook SDK's FacebookSdk, with the members app/init calls; the SDK is not
 * rebuilt. sdkInitialize (which the SDK's start-up provider calls, so here the host) keeps the
 * application context; the app id is the manifest's com.facebook.sdk.ApplicationId meta-data, null
 * when it has none; background work runs on one thread of its own.
 */
public final class FacebookSdk {
    private static final Executor executor = Executors.newSingleThreadExecutor();
    private static Context applicationContext;

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /** Throws until sdkInitialize has run. */
    public static synchronized Context getApplicationContext() {
        if (applicationContext == null) {
            // This stub throws IllegalStateException; the Facebook SDK throws its
            // FacebookSdkNotInitializedException instead.
            throw new IllegalStateException("The SDK has not been initialized: call FacebookSdk.sdkInitialize() first.");
        }
        return applicationContext;
    }

    public static String getApplicationId() {
        Context context = getApplicationContext();
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.getString("com.facebook.sdk.ApplicationId");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static Executor getExecutor() {
        return executor;
    }
}
