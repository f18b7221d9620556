/*
 * One-method interface, so a lambda or method reference can act as the listener.
 */
package app.listener;

/**
 * Tells the list screen that an app left its list (an empty name after a lock-all or unlock-all),
 * with its position and the count left.
 */
public interface AppLockListener {
    void onAppChanged(String packageName, int position, int count);
}
