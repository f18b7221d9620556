package keys;

/** Stand-in for the Vungle SDK's session attribute names, by number. */
public class SessionKeys {
    private static final String[] NAMES = {"success", "placement_id", "ad_type", "url", "event_id",
            "size", "status", "duration", "cache_id", "error"};

    public static String nameOf(int key) {
        return NAMES[key];
    }
}
