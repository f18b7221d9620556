/*
 * Wraps one private SharedPreferences file. Every getter reads with a default, and every setter
 * writes through the one shared editor and commits at once, so the value is on disk when the call
 * returns. selectPackage and screenLockInitialized keep state in static fields outside the file.
 * Several getters and setters share a key, so both sides must keep the same spelling.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

import app.model.LockRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The app's preferences. Each value has one key; the keys that other files read or write as
 * literals keep their spelling ("PATTREN_LENGTH", "SET_LOCK", ...).
 */
public class AppSettings {
    public static final String PREFS_NAME = "PrivateAppLock_PREF";

    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public AppSettings(Context context) {
        // getSharedPreferences returns the same object for a given name within a process, so
        // separate AppSettings instances see each other's commits immediately.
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
        // commit writes synchronously; its boolean result is ignored here and in every setter
        // below.
        editor.putBoolean("SET_LOCK", set).commit();
    }

    public String getPattern() {
        return preferences.getString("PATTERN", "");
    }

    public void setPattern(String pattern) {
        // Also stores the length under PATTREN_LENGTH; for example, "01258" stores 5.
        editor.putString("PATTERN", pattern).putInt("PATTREN_LENGTH", pattern.length()).commit();
    }

    public String getPin() {
        return preferences.getString("PIN", "");
    }

    public void setPin(String pin) {
        // PIN_LENGTH follows the same rule: "4821" stores 4.
        editor.putString("PIN", pin).putInt("PIN_LENGTH", pin.length()).commit();
    }

    /**
     * 0 locks with the pattern, 1 with the PIN.
     */
    public int getLockType() {
        return preferences.getInt("LOCK_TYPE", 0);
    }

    /**
     * Stores the int without a range check; 0 and 1 are the only values this class tests for.
     */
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
        // Returns a boxed Boolean that is true once any non-empty code is stored.
        return !getRecoveryCode().isEmpty();
    }

    /**
     * 0 default, 1 colour, 2 custom images: the look of the lock screens.
     */
    public int getLockTheme() {
        return preferences.getInt("LOCK_THEME", 0);
    }

    public void setLockTheme(int theme) {
        editor.putInt("LOCK_THEME", theme).commit();
    }

    public boolean isFingerprintEnabled() {
        // Defaults to off, so fingerprint unlock stays unused until it is turned on.
        return preferences.getBoolean("FINGERPRINT_ENABLE", false);
    }

    public void setFingerprintEnabled(boolean enabled) {
        editor.putBoolean("FINGERPRINT_ENABLE", enabled).commit();
    }

    /**
     * Stealth pattern: the drawn line is not shown.
     */
    public boolean isInvisiblePatternEnabled() {
        return preferences.getBoolean("INVISIBLEPATTERN_ENABLE", false);
    }

    /**
     * Intruder selfie on; the two below choose when a photo is taken.
     */
    public boolean isThiefEnabled() {
        return preferences.getBoolean("THEIF_ENABLE", false);
    }

    public boolean isSuccessUnlockEnabled() {
        // These two decide whether a photo is taken after a correct unlock and after a failed one;
        // both default to off.
        return preferences.getBoolean("SUCC_UNLOCK_ENABLE", false);
    }

    public boolean isUnsuccessUnlockEnabled() {
        return preferences.getBoolean("UNSUCC_UNLOCK_ENABLE", false);
    }

    /**
     * The wrong attempt at which the intruder photo is taken.
     */
    public int getUnlockAttemptLimit() {
        // Defaults to 1, so when no limit is saved the first wrong attempt qualifies.
        return preferences.getInt("UNLOCK_ATTEMPT_LIMIT", 1);
    }

    public void setUnlockAttemptLimit(int limit) {
        editor.putInt("UNLOCK_ATTEMPT_LIMIT", limit).commit();
    }

    /**
     * The colour theme's background, "#RRGGBB"; empty keeps the layout's own.
     */
    public String getBackgroundColor() {
        return preferences.getString("LOCK_BACKGROUND_COLOR", "");
    }

    /**
     * The custom theme's drawable names: the PIN dot before and after a digit is entered, and the
     * pattern node, plain and selected.
     */
    public String getPinIconName() {
        // The PIN and pattern getters fall back to the same pair of drawables: the unselected one
        // for plain and the selected one for entered or chosen.
        return preferences.getString("CUSTOM_PIN_IMAGE_NAME", "capl_pin_unseleted");
    }

    public String getPinEnteredIconName() {
        return preferences.getString("CUSTOM_PIN_ENTERED_IMAGE_NAME", "capl_pin_seleted");
    }

    public String getPatternIconName() {
        return preferences.getString("CUSTOM_PATTERN_IMAGE_NAME", "capl_pin_unseleted");
    }

    public String getPatternSelectedIconName() {
        return preferences.getString("CUSTOM_PATTERN_SELECTED_IMAGE_NAME", "capl_pin_seleted");
    }

    /**
     * Locked apps: a boolean stored under the package name itself, the key LockCheckTask reads.
     */
    public boolean isLocked(String packageName) {
        // A missing key reads false, so an app that was never saved is unlocked; the key is the
        // bare package name, in the same namespace as every other key.
        return preferences.getBoolean(packageName, false);
    }

    public void setLocked(String packageName, Boolean locked) {
        // Takes a boxed Boolean, which is unboxed for putBoolean, so passing null throws
        // NullPointerException.
        editor.putBoolean(packageName, locked).commit();
    }

    /**
     * An app's own password: its pattern, its PIN and whether they are in use. The two setup
     * screens store it; the overlays check it instead of the app's password.
     */
    public void saveLock(String packageName, String pattern, String pin, boolean enabled) {
        // Uses three keys per package, prefixed APP_PATTERN_, APP_PIN_ and APP_PWD_;
        // getLockRecords finds records by the last prefix, and removeLock clears all three.
        editor.putString("APP_PATTERN_" + packageName, pattern).putString("APP_PIN_" + packageName, pin)
                .putBoolean("APP_PWD_" + packageName, enabled).commit();
    }

    /**
     * Loads the package's own password into AppUtils.defaultPattern, appPasscode, patternLength
     * and hasPassword.
     */
    public void selectPackage(String packageName) {
        // Overwrites the previous package's values in all four statics; a package with no record
        // yields empty strings, a length of 0 and false.
        AppUtils.defaultPattern = preferences.getString("APP_PATTERN_" + packageName, "");
        AppUtils.appPasscode = preferences.getString("APP_PIN_" + packageName, "");
        AppUtils.patternLength = AppUtils.defaultPattern.length();
        AppUtils.hasPassword = preferences.getBoolean("APP_PWD_" + packageName, false);
    }

    /**
     * Switches of the locker service: app lock as a whole, the prompt for newly installed apps and
     * the lock of the system Settings app.
     */
    public boolean isAppLockEnabled() {
        // The defaults differ: app lock and new-app alerts default to on, and the Settings lock
        // defaults to off.
        return preferences.getBoolean("APPLOCK_ENABLE", true);
    }

    public boolean isNewAppAlertEnabled() {
        return preferences.getBoolean("NEW_APP_ALERT_ENABLE", true);
    }

    public boolean isSettingLockEnabled() {
        return preferences.getBoolean("SETTING_ENABLE", false);
    }

    /**
     * Intruder photos are deleted once they are getAutoDeleteDays() days old. Auto-delete is on
     * once the days were saved in settings, the only place that sets it.
     */
    public boolean shouldDeleteExpiredFiles() {
        // Only the presence of the key decides, not the stored number, so a saved 0 still turns
        // auto-delete on.
        return preferences.contains("AUTO_DELETE_DAY");
    }

    public int getAutoDeleteDays() {
        // Returns 7 when nothing is saved, but shouldDeleteExpiredFiles is false in that case.
        return preferences.getInt("AUTO_DELETE_DAY", 7);
    }

    /**
     * True once LockCheckTask has set up the screen lock.
     */
    public boolean isScreenLockInitialized() {
        // Reads the static field, so every instance in the process sees the same value, and it is
        // false again after the process restarts.
        return screenLockInitialized;
    }

    public void setScreenLockInitialized(boolean initialized) {
        screenLockInitialized = initialized;
    }

    // Per process, not saved: the receivers the controller registers on a context die with it.
    public static boolean screenLockInitialized;

    /**
     * The apps' own password records, one per package saveLock stored, with whether it is in use.
     */
    public List<LockRecord> getLockRecords() {
        List<LockRecord> records = new ArrayList<>();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            if (entry.getKey().startsWith("APP_PWD_")) {
                // substring(8) drops the eight characters of "APP_PWD_", so
                // "APP_PWD_com.example.notes" gives "com.example.notes". The value is cast to
                // Boolean, which is how saveLock writes it, and no sort is applied to the list.
                records.add(new LockRecord(entry.getKey().substring(8), (Boolean) entry.getValue()));
            }
        }
        return records;
    }

    /**
     * Deletes the package's own password record.
     */
    public void removeLock(String packageName) {
        // Removes all three keys in one commit; a package with no record is left unchanged.
        editor.remove("APP_PATTERN_" + packageName).remove("APP_PIN_" + packageName)
                .remove("APP_PWD_" + packageName).commit();
    }

    /**
     * The settings screen's pattern and PIN switches are the lock type that the lock screens read.
     */
    public boolean isPatternLockEnabled() {
        // Any stored type other than 0 or 1 makes both this method and isPinLockEnabled return
        // false.
        return getLockType() == 0;
    }

    public void setPatternLockEnabled(Boolean enabled) {
        // Turning pattern off selects PIN, and turning PIN off selects pattern, so one of the two
        // is always stored afterwards; a null argument throws on unboxing.
        setLockMode(enabled ? 0 : 1);
    }

    public boolean isPinLockEnabled() {
        return getLockType() == 1;
    }

    public void setPinLockEnabled(Boolean enabled) {
        setLockMode(enabled ? 1 : 0);
    }

    public boolean isUnlockSoundEnabled() {
        return preferences.getBoolean("SOUND_SUCC_UNLOCK_ENABLE", false);
    }

    public boolean isUnsuccessSoundEnabled() {
        return preferences.getBoolean("SOUND_UNSUCC_UNLOCK_ENABLE", false);
    }

    public boolean isVaultEnabled() {
        return preferences.getBoolean("VAULT_ENABLE", false);
    }

    /**
     * Written by CAPL_DeviceAdminBroadcastReceiver when the admin is enabled or disabled.
     */
    public boolean isDeviceAdminEnabled() {
        return preferences.getBoolean("ADMIN_ENABLE", false);
    }

    /**
     * True once the rating dialog was given five stars.
     */
    public boolean isRated() {
        return preferences.getBoolean("RATING", false);
    }

    /**
     * The chosen language code; "" keeps the device's.
     */
    public String getLanguage() {
        return preferences.getString("LANGUAGE", "");
    }

    public void setLanguage(String language) {
        editor.putString("LANGUAGE", language).commit();
    }

    public void setBackgroundColor(String color) {
        editor.putString("LOCK_BACKGROUND_COLOR", color).commit();
    }

    /**
     * The custom theme's drawable names, under the keys of the getters above.
     */
    public void setCustomImages(String pin, String pinEntered, String pattern, String patternSelected) {
        // Writes all four names in a single commit.
        editor.putString("CUSTOM_PIN_IMAGE_NAME", pin).putString("CUSTOM_PIN_ENTERED_IMAGE_NAME", pinEntered)
                .putString("CUSTOM_PATTERN_IMAGE_NAME", pattern)
                .putString("CUSTOM_PATTERN_SELECTED_IMAGE_NAME", patternSelected).commit();
    }

    /**
     * The screen lock's own setup screens store these; the type is one of getScreenLockType()'s.
     */
    public void setScreenLockPin(String pin) {
        editor.putString("SCREENLOCK_PIN", pin).commit();
    }

    public void setScreenLockPattern(String pattern) {
        editor.putString("SCREENLOCK_PATTERN", pattern).commit();
    }

    public void setScreenLockRecoveryCode(String code) {
        editor.putString("SCREENLOCK_RECOVERY_CODE", code).commit();
    }

    public void setScreenLockType(String type) {
        // Stored as a string such as "3", not as an int as LOCK_TYPE is.
        editor.putString("SET_SCREENLOCK_TYPE", type).commit();
    }

    public boolean isScreenLockRecoverySet() {
        // Each of these three is true once any non-empty value is stored under its key.
        return !getScreenLockRecoveryCode().isEmpty();
    }

    public boolean isScreenLockPinSet() {
        return !getScreenLockPin().isEmpty();
    }

    public boolean isScreenLockPatternSet() {
        return !getScreenLockPattern().isEmpty();
    }

    /**
     * The charging animation on the lock screen, read by isAnimationEnabled().
     */
    public void setBatteryChargingEnabled(boolean enabled) {
        editor.putBoolean("SCREENLOCK_ANIMATION_ENABLE", enabled).commit();
    }

    public boolean isScreenLockEnabled() {
        return preferences.getBoolean("SET_SCREENLOCK_ENABLE", false);
    }

    /**
     * "0" swipe only, "1" the current time (HHmm) as PIN, "2" pattern, "3" 4-digit PIN.
     */
    public String getScreenLockType() {
        // Defaults to "0" when unset; the value is a String, so callers must compare it with
        // equals rather than ==.
        return preferences.getString("SET_SCREENLOCK_TYPE", "0");
    }

    // The screen lock keeps its own PIN, pattern and recovery code, set up by its own screens.
    public String getScreenLockPin() {
        return preferences.getString("SCREENLOCK_PIN", "");
    }

    public String getScreenLockPattern() {
        return preferences.getString("SCREENLOCK_PATTERN", "");
    }

    public String getScreenLockRecoveryCode() {
        return preferences.getString("SCREENLOCK_RECOVERY_CODE", "");
    }

    /**
     * A wallpaper drawable name, or "gallery" for the picked image in getGalleryImage().
     */
    public String getBackgroundName() {
        return preferences.getString("CURRENTWALLPAPER", "");
    }

    /**
     * The picked wallpaper, Base64-encoded.
     */
    public String getGalleryImage() {
        // The whole encoded image sits in the preferences file, which is loaded into memory
        // together with every other value.
        return preferences.getString("GALLERY_WALLPAPER", "");
    }

    /**
     * The raw Lottie file shown while charging.
     */
    public String getAnimationName() {
        return preferences.getString("CURRENT_BATTERYANIMATION_NAME", "capl_charging");
    }

    public boolean isAnimationEnabled() {
        // setBatteryChargingEnabled writes this same key; when it is unset, the animation reads as
        // on.
        return preferences.getBoolean("SCREENLOCK_ANIMATION_ENABLE", true);
    }

    public Boolean is24HourFormat() {
        // Returns a boxed Boolean and defaults to 12-hour display.
        return preferences.getBoolean("SCREENLOCK_24HOUR_FORMAT", false);
    }

    public boolean isVibrationEnabled() {
        // Vibration and a visible pattern default to on; sound defaults to off.
        return preferences.getBoolean("SCREENLOCK_VIBRATION_ENABLE", true);
    }

    public boolean isSoundEnabled() {
        return preferences.getBoolean("SCREENLOCK_SOUND_ENABLE", false);
    }

    public boolean isPatternVisible() {
        return preferences.getBoolean("SCREENLOCK_PATTERN_VISIBLE", true);
    }

    /**
     * Pattern theme: node drawable names ("" keeps the view's own look) and the line colour "#hex".
     */
    public String getPatternNodeDrawable() {
        return preferences.getString("CURRENT_PATTERN_NORMAL_IMAGE_NAME", "");
    }

    public String getPatternNodeSelectedDrawable() {
        return preferences.getString("CURRENT_PATTERN_ACTIVE_IMAGE_NAME", "");
    }

    public String getPatternLineColor() {
        // Defaults to white, "#FFFFFF".
        return preferences.getString("SET_PATTERN_LINECOLOR", "#FFFFFF");
    }

    /**
     * PIN theme: the keys' background drawable name, "empty" for none.
     */
    public String getPinButtonBackground() {
        return preferences.getString("CURRENT_PIN_IMAGE_NAME", "empty");
    }

}
