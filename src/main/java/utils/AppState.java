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

    // -- entry lock screens

    // -- overlay lock screens

    // -- locker service and receivers

    // -- locking apps

    // -- settings

    // -- vault

    // -- screen lock

    // -- ads
}
