package model;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Vungle SDK's stored key-value record ("cookie"). */
public class Cookie {
    public final String id;
    public final Map<String, String> strings = new HashMap<>();

    public Cookie(String id) {
        this.id = id;
    }

    public void putString(String key, String value) {
        strings.put(key, value);
    }
}
