package com.ads.control.admob;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the ad wrapper's app-open (resume) ad manager, com.ads.control.admob.AppOpenManager,
 * under the short member names the app calls. No resume ad is shown here; it keeps the flags the
 * app sets and reads, and the activities it must not show a resume ad over.
 */
public class AppOpenManager {
    /** The app's own screen is in front (set by its screens, read on unlock). */
    public static boolean d;
    /** An ad was just clicked, so the lock check does not clear the task on the next launch. */
    public static boolean e;

    private static AppOpenManager instance;

    /** Skip the next resume ad (the app is leaving for a settings or store screen). */
    public boolean q;
    /** A full-screen ad is showing. */
    public boolean o;
    /** Activities over which no resume ad is shown. */
    public final Set<Class<?>> disabledActivities = new HashSet<>();

    public static synchronized AppOpenManager k() {
        if (instance == null) instance = new AppOpenManager();
        return instance;
    }

    public void h(Class<?> activityClass) {
        disabledActivities.add(activityClass);
    }
}
