/*
 * Two mutable static flags, both false until other code sets them.
 */
package app.config;

/**
 * Build flags. DEBUG turns on the developer checks of the ad code (the native media size toast).
 */
public class ConstantFlags {
    public static boolean DEBUG = false;
    public static Boolean enabled = false;
}
