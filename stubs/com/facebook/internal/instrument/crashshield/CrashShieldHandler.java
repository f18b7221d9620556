package com.facebook.internal.instrument.crashshield;

import android.util.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Facebook SDK's crash shield: code that threw is switched off. handleThrowable
 * logs the error and disables the object it is charged to (a class or an instance);
 * isObjectCrashing tells whether an object is disabled.
 */
public final class CrashShieldHandler {
    /**
     * Kept strongly here; the Facebook SDK's weak set lets disabled instances be collected.
     */
    private static final Set<Object> disabled = Collections.synchronizedSet(new HashSet<>());

    public static boolean isObjectCrashing(Object object) {
        return disabled.contains(object);
    }

    public static void handleThrowable(Throwable error, Object object) {
        disabled.add(object);
        Log.w("CrashShieldHandler", "disabled after an error: " + object, error);
    }
}
