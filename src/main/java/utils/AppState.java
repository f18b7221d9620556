/*
 * Process-wide flags that one screen or the locker service raises and another reads and clears, so
 * a change made in one place is noticed elsewhere without passing data directly. Every field is
 * static, so it is shared by all components in the process and falls back to its initial value
 * when the process restarts.
 */
package utils;

/**
 * Unlock state shared by the overlay lock screens and the locker service's LockCheckTask.
 */
public class AppState {
    /**
     * Set by an overlay lock on a correct entry; LockCheckTask lets unlockedPackage stay in front
     * while this holds, and clears both once another app comes to the front.
     */
    public static Boolean unlocked = false;
    public static String unlockedPackage = "";
    /**
     * The package a lock screen was last started for.
     */
    public static String lastLockedPackage = "";

    /**
     * Set when apps were locked from the recommended list.
     */
    public static boolean appsChanged;

    /**
     * Set when the vault switch in settings was flipped.
     */
    public static boolean vaultChanged;

    /**
     * Set by the album screens on Back, so that the vault shows the tab of that media type.
     */
    public static boolean imageBackPressed, videoBackPressed;
    /**
     * Set once images or videos were hidden, so that their album screen reloads.
     */
    public static boolean imageRefresh, videoRefresh;
    /**
     * Set when the intruder info dialog deleted the last photo, so that the list reloads.
     */
    public static boolean refreshRequired;

}
