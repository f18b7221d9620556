package com.vungle.warren;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the Vungle SDK's entry class (com.vungle.warren.Vungle, SDK 6), under the names
 * the app's copy of its internals (analytics/) calls: the instance's header-bidding view count,
 * which the session tracker resets after a long absence.
 */
public class Vungle {
    public static final Vungle _instance = new Vungle();

    public final AtomicInteger hbpOrdinalViewCount = new AtomicInteger();
}
