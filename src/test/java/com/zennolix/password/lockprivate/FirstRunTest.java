/*
 * Robolectric tests of first-run setup, plus static helpers that the other test classes share. On
 * a fresh install the splash leads to first-time pattern setup, or to PIN setup through tvUsePin.
 * The code is entered twice, a recovery code is saved, and the main screen opens. The tests then
 * check the stored pattern or PIN, its length, the lock type and the recovery code in AppSettings,
 * and that a second start goes to the entry screen. A further test covers too-short patterns,
 * mismatches, backspace, an empty recovery code and the exit dialog.
 */
package com.zennolix.password.lockprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_FirstTimeLockPinActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_FirstTimePatternActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_MainActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_SetRecoveryCodeActvity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_appslockscreen.CAPL_PatternActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_views.CAPL_patternlockview.CAPL_PatternLockView;
import com.zennolix.password.lockprivate.CAPL_initialscreens.CAPL_SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;


import utils.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    /**
     * Starts the launcher as Android does, offline (so the splash ad fails to load and the splash
     * goes on at once), and returns the screen it goes on to.
     */
    static Intent startFromLauncher() {
        // Setting no active network makes the device look offline before the splash starts.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        CAPL_SplashActivity splash = Robolectric.buildActivity(CAPL_SplashActivity.class).setup().get();
        // Runs the splash's posted work so it moves on and finishes.
        ShadowLooper.idleMainLooper();
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    static <T extends Activity> T open(Intent intent, Class<T> expected) {
        // Fails with the class names when the intent targets another screen, then builds and
        // starts expected with that intent.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Draws the cells (row * 3 + column) with one finger, as a touch moving across the view. */
    static void draw(CAPL_PatternLockView view, int... cells) {
        // For example, cell 7 maps to column 7 % 3 = 1 and row 7 / 3 = 2. Event times step 1 ms
        // from one shared down time, so the whole call is one gesture.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            float x = view.centerX(cells[i] % 3), y = view.centerY(cells[i] / 3);
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, x, y, 0));
            if (i == cells.length - 1) view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_UP, x, y, 0));
        }
    }

    static Intent saveRecoveryCode(Intent intent, String code) {
        // Types the code, clicks save, and returns whatever the recovery screen started: the main
        // screen on success, or null.
        CAPL_SetRecoveryCodeActvity recovery = open(intent, CAPL_SetRecoveryCodeActvity.class);
        ((EditText) recovery.findViewById(R.id.edtCode)).setText(code);
        recovery.findViewById(R.id.btnSave).performClick();
        return shadowOf(recovery).getNextStartedActivity();
    }

    static void pressPin(Activity pin, String digits) {
        // keys is indexed by digit, so c - '0' maps '7' to R.id.num7. Only the characters 0 to 9
        // are valid input.
        int[] keys = {R.id.num0, R.id.num1, R.id.num2, R.id.num3, R.id.num4, R.id.num5, R.id.num6, R.id.num7, R.id.num8, R.id.num9};
        for (char c : digits.toCharArray()) pin.findViewById(keys[c - '0']).performClick();
    }

    @Test
    public void patternAndRecoveryCodeReachMainAndSecondStartSkipsSetup() {
        // With fresh settings the splash opens first-time pattern setup.
        CAPL_FirstTimePatternActivity pattern = open(startFromLauncher(), CAPL_FirstTimePatternActivity.class);
        // As after a forgotten PIN: the new pattern must also switch the lock type to pattern.
        new AppSettings(pattern).setLockMode(1);
        // Top row left to right jumps over the middle cell, which joins the pattern too.
        draw(pattern.patternLockView, 0, 2, 5, 8);
        // The first draw 0, 2, 5, 8 is stored as 0-1-2-5-8, so this second draw confirms it. The
        // saved pattern "01258" has length 5, and the lock type switches from 1 to 0.
        draw(pattern.patternLockView, 0, 1, 2, 5, 8);
        Intent main = saveRecoveryCode(shadowOf(pattern).getNextStartedActivity(), "4321");
        open(main, CAPL_MainActivity.class);

        AppSettings settings = new AppSettings(RuntimeEnvironment.getApplication());
        assertEquals("01258", settings.getPattern());
        assertEquals(5, settings.preferences.getInt("PATTREN_LENGTH", 0));
        assertEquals(0, settings.getLockType());
        assertEquals("4321", settings.getRecoveryCode());

        // With setup done, a new start goes to the pattern entry screen.
        assertEquals(CAPL_PatternActivity.class.getName(), startFromLauncher().getComponent().getClassName());
    }

    @Test
    public void pinSetupFromThePatternScreen() {
        CAPL_FirstTimePatternActivity pattern = open(startFromLauncher(), CAPL_FirstTimePatternActivity.class);
        // tvUsePin switches to PIN setup. "1907" is entered twice, and the non-numeric recovery
        // code "code" is accepted.
        pattern.findViewById(R.id.tvUsePin).performClick();
        CAPL_FirstTimeLockPinActivity pin = open(shadowOf(pattern).getNextStartedActivity(), CAPL_FirstTimeLockPinActivity.class);
        pressPin(pin, "1907");
        pressPin(pin, "1907");
        open(saveRecoveryCode(shadowOf(pin).getNextStartedActivity(), "code"), CAPL_MainActivity.class);

        AppSettings settings = new AppSettings(pin);
        assertEquals("1907", settings.getPin());
        // The PIN's length 4 is stored under "PIN_LENGTH", and the lock type becomes 1.
        assertEquals(4, settings.preferences.getInt("PIN_LENGTH", 0));
        assertEquals(1, settings.getLockType());
        assertTrue(settings.isPasswordSet());
    }

    @Test
    public void shortPatternsMismatchesAndEmptyCodesAreRefused() {
        // Built directly, without the splash, to test refusal paths only.
        CAPL_FirstTimePatternActivity pattern = Robolectric.buildActivity(CAPL_FirstTimePatternActivity.class).setup().get();
        // Three cells is too short. 0-1-2-5 followed by 0-1-2-4 is a mismatch.
        draw(pattern.patternLockView, 0, 1, 2);
        assertEquals(pattern.getString(R.string.pattern_too_short), pattern.infoText.getText().toString());
        draw(pattern.patternLockView, 0, 1, 2, 5);
        draw(pattern.patternLockView, 0, 1, 2, 4);
        assertEquals(pattern.getString(R.string.wrong_pattern), pattern.infoText.getText().toString());

        CAPL_FirstTimeLockPinActivity pin = Robolectric.buildActivity(CAPL_FirstTimeLockPinActivity.class).setup().get();
        // 1234 and then 1243 do not match, so the wrong-passcode text shows.
        pressPin(pin, "1234");
        pressPin(pin, "1243");
        assertEquals(pin.getString(R.string.wrong_passcode), ((TextView) pin.findViewById(R.id.tvInfo)).getText().toString());
        // The backspace takes the last digit, so 1 2 4 <- 3 4 is the first PIN again.
        pressPin(pin, "124");
        pin.findViewById(R.id.numback).performClick();
        pressPin(pin, "34");

        // The matching PIN opens the recovery screen.
        CAPL_SetRecoveryCodeActvity recovery = open(shadowOf(pin).getNextStartedActivity(), CAPL_SetRecoveryCodeActvity.class);
        // Saving with an empty code keeps the screen open. The PIN is already stored, no recovery
        // code is set, and the pattern stays "".
        recovery.findViewById(R.id.btnSave).performClick();
        assertFalse(recovery.isFinishing());
        AppSettings settings = new AppSettings(pin);
        assertEquals("1234", settings.getPin());
        assertFalse(settings.isRecoveryCodeSet());
        assertEquals("", settings.getPattern());

        // Back asks first; closing the dialog stays, confirming leaves.
        recovery.onBackPressed();
        // Cancel in exitDialog closes it and stays on the screen.
        recovery.exitDialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(recovery.exitDialog.isShowing());
        assertFalse(recovery.isFinishing());
        recovery.onBackPressed();
        // btnLock in exitDialog finishes the screen.
        recovery.exitDialog.findViewById(R.id.btnLock).performClick();
        assertTrue(recovery.isFinishing());
    }
}
