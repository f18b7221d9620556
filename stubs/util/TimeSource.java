package util;

/** Stand-in for the Vungle SDK's clock; the session tracker reads the system time itself. */
public class TimeSource {
}
