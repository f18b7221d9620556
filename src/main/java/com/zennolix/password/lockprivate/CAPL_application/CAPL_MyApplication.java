package com.zennolix.password.lockprivate.CAPL_application;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application; receivers and services that have no context of their own read
 * appContext.
 */
public class CAPL_MyApplication extends Application {
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // ads: the app-open ad on each return to the front, and the purchase that turns ads off
        com.ads.control.admob.AppOpenManager.k().init(this, getString(com.zennolix.password.lockprivate.R.string.capl_appopen_resume));
        app.billing.BillingManager.getInstance().initBilling(this);
    }
}
