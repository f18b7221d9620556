package com.facebook.internal;

/**
 * Stand-in for the Facebook SDK's gatekeeper manager (FetchedAppGateKeepersManager), under the
 * name the app calls. Gatekeepers come from Facebook's servers, which are not called, so each one
 * has the default its caller gives.
 */
public final class a0_2 {
    public static final a0_2 a_4 = new a0_2();

    public static boolean b(String name, String applicationId, boolean defaultValue) {
        return defaultValue;
    }
}
