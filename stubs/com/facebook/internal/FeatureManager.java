package com.facebook.internal;

/**
 * Stand-in for the Facebook SDK's feature manager. Features are switched by gatekeepers from
 * Facebook's servers, which are not called, so every feature counts as on.
 */
public final class FeatureManager {
    public enum Feature {
        ModelRequest
    }

    public static boolean isEnabled(Feature feature) {
        return true;
    }
}
