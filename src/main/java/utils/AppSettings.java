package utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences. Each value has one key; the keys that other files read or write as
 * literals keep their spelling ("PATTREN_LENGTH", "SET_LOCK", ...).
 */
public class AppSettings {
    public static final String PREFS_NAME = "PrivateAppLock_PREF";

    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public AppSettings(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * True once first-run setup has stored a pattern or a PIN; the locker service reads the same key.
     */
    public boolean isPasswordSet() {
        return preferences.getBoolean("SET_LOCK", false);
    }

    public void setPasswordSet(boolean set) {
        editor.putBoolean("SET_LOCK", set).commit();
    }

    public String getPattern() {
        return preferences.getString("PATTERN", "");
    }

    public void setPattern(String pattern) {
        editor.putString("PATTERN", pattern).putInt("PATTREN_LENGTH", pattern.length()).commit();
    }

    public String getPin() {
        return preferences.getString("PIN", "");
    }

    public void setPin(String pin) {
        editor.putString("PIN", pin).putInt("PIN_LENGTH", pin.length()).commit();
    }

    /**
     * 0 locks with the pattern, 1 with the PIN.
     */
    public int getLockType() {
        return preferences.getInt("LOCK_TYPE", 0);
    }

    public void setLockMode(int type) {
        editor.putInt("LOCK_TYPE", type).commit();
    }

    public String getRecoveryCode() {
        return preferences.getString("RECOVERY_CODE", "");
    }

    public void setRecoveryCode(String code) {
        editor.putString("RECOVERY_CODE", code).commit();
    }

    public Boolean isRecoveryCodeSet() {
        return !getRecoveryCode().isEmpty();
    }
}
