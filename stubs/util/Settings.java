package util;

/** Stand-in for one of the Vungle SDK's settings holders; nothing is read from it here. */
public class Settings {
}
