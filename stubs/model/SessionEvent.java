package model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import events.SessionEventType;
import keys.SessionKeys;

/**
 * Stand-in for the Vungle SDK's session event record: its type, its attributes and how often
 * sending it has failed.
 */
public class SessionEvent {
    public final SessionEventType type;
    public final JsonObject payload;
    public int retryCount;

    public SessionEvent(SessionEventType type, JsonObject payload, String id) {
        this.type = type;
        this.payload = payload;
    }

    /** An attribute by its number (keys.SessionKeys), or null. */
    public String getValue(int key) {
        JsonElement value = payload.get(SessionKeys.nameOf(key));
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    public String toJson() {
        return payload.toString();
    }
}
