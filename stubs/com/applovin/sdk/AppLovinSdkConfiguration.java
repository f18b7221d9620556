package com.applovin.sdk;

/** Stand-in for the AppLovin SDK's configuration (applovin-sdk); nothing is read from it. */
public interface AppLovinSdkConfiguration {
}
