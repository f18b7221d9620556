/*
 * Sets the static appContext before starting the app-open ad manager and billing, so anything they
 * start can already read it.
 */
package com.zennolix.password.lockprivate.CAPL_application;

import android.app.Application;
import android.content.Context;

import com.ads.control.admob.AppOpenManager;
import com.zennolix.password.lockprivate.R;

import app.billing.BillingManager;

/**
 * The app's Application; receivers and services that have no context of their own read
 * appContext.
 */
public class CAPL_MyApplication extends Application {
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context is stored rather than an activity, so it lasts as long as the
        // process.
        appContext = getApplicationContext();
        // ads: the app-open ad on each return to the front, and the purchase that turns ads off
        AppOpenManager.k().init(this, getString(R.string.capl_appopen_resume));
        BillingManager.getInstance().initBilling(this);
    }
}
