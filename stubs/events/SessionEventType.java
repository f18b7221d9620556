package events;

/** Stand-in for the Vungle SDK's session event types that the session tracker tells apart. */
public enum SessionEventType {
    INIT, INIT_END, LOAD_AD, LOAD_AD_END, ADS_CACHED, APP_FOREGROUND, APP_BACKGROUND
}
