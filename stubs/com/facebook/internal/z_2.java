package com.facebook.internal;

/**
 * Stand-in for the Facebook SDK's feature manager (com.facebook.internal.FeatureManager), under
 * the name the app calls. Features are switched by gatekeepers from Facebook's servers, which are
 * not called, so every feature counts as on.
 */
public final class z_2 {
    public static final z_2 a = new z_2();

    public enum b_2 {
        ModelRequest
    }

    public static boolean b(b_2 feature) {
        return true;
    }
}
