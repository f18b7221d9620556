package app.core;

import app.flags.AppFlags;

/**
 * Stand-in for the attribution SDK's default instance (Adjust's Adjust.getDefaultInstance()),
 * under the names the app calls. Attribution and session tracking are not rebuilt.
 */
public class AppFlagsProvider {
    private static AppFlags flags;

    public static synchronized AppFlags getFlags() {
        if (flags == null) flags = new AppFlags();
        return flags;
    }
}
