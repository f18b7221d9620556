package com.applovin.sdk;

/** Stand-in for the AppLovin SDK's entry class (applovin-sdk): only its init listener type. */
public class AppLovinSdk {
    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
