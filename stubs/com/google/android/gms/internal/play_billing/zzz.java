package com.google.android.gms.internal.play_billing;

/** Stand-in for Play Billing's shaded iterable helper: zza is the first item or the default. */
public final class zzz {
    public static <T> T zza(Iterable<? extends T> items, T defaultValue) {
        for (T item : items) return item;
        return defaultValue;
    }
}
