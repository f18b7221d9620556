package com.facebook.internal;

/**
 * Stand-in for the Facebook SDK's gatekeeper manager. Gatekeepers come from Facebook's servers,
 * which are not called, so each one has the default its caller gives.
 */
public final class FetchedAppGateKeepersManager {
    public static boolean getGateKeeperForKey(String name, String applicationId, boolean defaultValue) {
        return defaultValue;
    }
}
