package com.google.android.gms.internal.play_billing;

/** Stand-in for Play Billing's shaded precondition helper: zzc is a null check. */
public final class zzm {
    public static <T> T zzc(T value, Object message) {
        if (value == null) throw new NullPointerException(String.valueOf(message));
        return value;
    }
}
