package keys;

/** Stand-in for the Vungle SDK's session attribute names, by number. */
public class SessionKeys {
    // only the numbers the callers use (1, 4, 6, 8) have a name
    private static final String[] NAMES = {null, "placement_id", null, null, "event_id", null, "status", null, "cache_id"};

    public static String nameOf(int key) {
        return NAMES[key];
    }
}
