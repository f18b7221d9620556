/*
 * Robolectric tests of the entry lock screen that the splash opens when a password is already set.
 * setUp stores PIN 1234, pattern 0125 and recovery code 4321. launch picks the lock mode (0
 * pattern, 1 PIN) and theme (0, 1, 2), goes through the splash, and asserts which screen class it
 * reaches. Tests then enter wrong and right codes and check error text, shake, vibration, attempt
 * counters and the next started activity. With intruder capture on and a front camera registered,
 * they check that photos land in the wrong-attempt and unlock folders, including when the photo
 * arrives after the screen is destroyed.
 */
package com.zennolix.password.lockprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_FirstTimePatternActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_ForgetRecoveryCodeActvity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_MainActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_appslockscreen.CAPL_ColorPatternActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_appslockscreen.CAPL_ColorPinActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_appslockscreen.CAPL_CustomPatternActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_appslockscreen.CAPL_CustomPinActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_appslockscreen.CAPL_PatternActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_appslockscreen.CAPL_PinActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_themes.CAPL_patternLock.CAPL_PatternLockView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import utils.AppSettings;
import utils.StoragePaths;

@RunWith(RobolectricTestRunner.class)
public class EntryLockTest {
    AppSettings settings;

    @Before
    public void setUp() {
        settings = new AppSettings(RuntimeEnvironment.getApplication());
        // A password flagged as set makes the splash route to an entry screen instead of first-run
        // setup.
        settings.setPasswordSet(true);
        settings.setPin("1234");
        settings.setPattern("0125");
        settings.setRecoveryCode("4321");
    }

    /** Starts the app from the launcher with this lock type and theme, and opens the screen it picks. */
    <T extends Activity> T launch(int type, int theme, Class<T> expected) {
        // Mode and theme are written before the splash runs, because the splash picks the screen
        // from them.
        settings.setLockMode(type);
        settings.setLockTheme(theme);
        return FirstRunTest.open(FirstRunTest.startFromLauncher(), expected);
    }

    static String next(Activity activity) {
        // Takes the next started activity off the shadow queue, so a second call sees the one
        // after it. Returns null when nothing was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Draws the nodes (row * 3 + column) on the themed pattern view. */
    static void draw(CAPL_PatternLockView view, int... nodes) {
        // Sends one gesture: DOWN on the first node, a MOVE on each later node 1 ms apart, and UP
        // on the last. For example, node 5 maps to column 5 % 3 = 2 and row 5 / 3 = 1. A single
        // node gets both DOWN and UP.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < nodes.length; i++) {
            float x = view.centerX(nodes[i] % 3), y = view.centerY(nodes[i] / 3);
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == nodes.length - 1) view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_UP, x, y, 0));
        }
    }

    /** The custom PIN screen takes a key once its press animation has run. */
    static void pressAnimated(CAPL_CustomPinActivity pin, String digits) {
        // After each key, advances the main looper 300 ms so the press animation ends and the
        // digit counts before the next key.
        for (char c : digits.toCharArray()) {
            FirstRunTest.pressPin(pin, String.valueOf(c));
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        }
    }

    void captureOn(int limit) {
        // Turns on the three capture flags by their keys and commits synchronously before any
        // screen opens.
        settings.editor.putBoolean("THEIF_ENABLE", true).putBoolean("UNSUCC_UNLOCK_ENABLE", true)
                .putBoolean("SUCC_UNLOCK_ENABLE", true).commit();
        // The number of wrong attempts that triggers an intruder photo.
        settings.setUnlockAttemptLimit(limit);
    }

    @Test
    public void splashOpensTheEntryScreenOfTheLockTypeAndTheme() {
        // Each of the six mode and theme pairs must lead to its own screen class.
        launch(0, 0, CAPL_PatternActivity.class);
        launch(0, 1, CAPL_ColorPatternActivity.class);
        launch(0, 2, CAPL_CustomPatternActivity.class);
        launch(1, 0, CAPL_PinActivity.class);
        launch(1, 1, CAPL_ColorPinActivity.class);
        launch(1, 2, CAPL_CustomPinActivity.class);
    }

    @Test
    public void pinScreenRefusesAWrongPinClearsOnBackspaceAndUnlocks() {
        captureOn(3);
        CAPL_PinActivity pin = launch(1, 0, CAPL_PinActivity.class);
        // A wrong PIN shows the error text, runs shakeAnimation on the dots, vibrates for 500 ms
        // and clears the digits. With a limit of 3, failedAttempts reads 2 afterward.
        FirstRunTest.pressPin(pin, "1111");
        assertEquals(pin.getString(R.string.wrong_passcode), pin.errorText.getText().toString());
        assertSame(pin.shakeAnimation, pin.dotsLayout.getAnimation());
        assertEquals(500, shadowOf(pin.vibrator).getMilliseconds());
        assertTrue(pin.enteredDigits.isEmpty());
        assertEquals(2, pin.failedAttempts);

        // The backspace takes the last digit, a long press all of them.
        FirstRunTest.pressPin(pin, "12");
        // After "12", backspace leaves [1], a long press empties the list, and nothing has been
        // started.
        pin.backImage.performClick();
        assertEquals(Collections.singletonList(1), pin.enteredDigits);
        pin.backImage.performLongClick();
        assertTrue(pin.enteredDigits.isEmpty());
        assertNull(next(pin));

        // The stored PIN starts the main screen and finishes the entry screen.
        FirstRunTest.pressPin(pin, "1234");
        assertEquals(CAPL_MainActivity.class.getName(), next(pin));
        assertTrue(pin.isFinishing());
    }

    @Test
    public void patternScreenUnlocksAndItsForgetLinkNeedsTheRecoveryCode() {
        CAPL_PatternActivity pattern = launch(0, 0, CAPL_PatternActivity.class);
        // 0-1-2-4 differs from the stored 0125, so the error text shows and the drawn pattern is
        // cleared.
        FirstRunTest.draw(pattern.patternLockView, 0, 1, 2, 4);
        assertEquals(pattern.getString(R.string.wrong_pattern), pattern.errorText.getText().toString());
        assertTrue(pattern.patternLockView.pattern.isEmpty());

        pattern.forgetLayout.performClick();
        CAPL_ForgetRecoveryCodeActvity forget = FirstRunTest.open(shadowOf(pattern).getNextStartedActivity(), CAPL_ForgetRecoveryCodeActvity.class);
        // An empty code gives the enter-code toast and a wrong code the invalid-code toast, and
        // neither starts anything. Only the stored 4321 opens first-time pattern setup and
        // finishes the forget screen.
        forget.findViewById(R.id.btnReset).performClick();
        assertEquals(forget.getString(R.string.enter_recov_code), ShadowToast.getTextOfLatestToast());
        ((EditText) forget.findViewById(R.id.edtCode)).setText("1111");
        forget.findViewById(R.id.btnReset).performClick();
        assertEquals(forget.getString(R.string.invaild_recov_code_sub), ShadowToast.getTextOfLatestToast());
        assertNull(next(forget));
        ((EditText) forget.findViewById(R.id.edtCode)).setText("4321");
        forget.findViewById(R.id.btnReset).performClick();
        assertEquals(CAPL_FirstTimePatternActivity.class.getName(), next(forget));
        assertTrue(forget.isFinishing());

        // The entry screen still accepts the stored pattern after the forget flow.
        FirstRunTest.draw(pattern.patternLockView, 0, 1, 2, 5);
        assertEquals(CAPL_MainActivity.class.getName(), next(pattern));
    }

    @Test
    public void viewBScreenAnswersTheMatchWithTheStoredPattern() {
        captureOn(2);
        CAPL_CustomPatternActivity pattern = launch(0, 2, CAPL_CustomPatternActivity.class);
        // "1234" is no longer taken for the right pattern.
        draw(pattern.patternLockView, 1, 2, 3, 4);
        // A wrong pattern sets the view's error flag. The selection is cleared only after
        // ERROR_DELAY has passed on the main looper.
        assertTrue(pattern.patternLockView.error);
        assertEquals(pattern.getString(R.string.wrong_pattern), pattern.errorText.getText().toString());
        ShadowLooper.idleMainLooper(CAPL_PatternLockView.ERROR_DELAY, TimeUnit.MILLISECONDS);
        assertTrue(pattern.patternLockView.selected.isEmpty());
        // The second wrong pattern is the limit; the next one counts as the first again.
        draw(pattern.patternLockView, 1, 2, 3, 4);
        // With a limit of 2, the second wrong pattern resets attemptCount to 1 and nothing is
        // started.
        assertEquals(1, pattern.attemptCount);
        assertNull(next(pattern));

        // 0, 2, 5 becomes 0-1-2-5 because the stroke from 0 to 2 passes over cell 1, which then
        // joins the pattern. That matches the stored pattern.
        draw(pattern.patternLockView, 0, 2, 5);
        assertFalse(pattern.patternLockView.error);
        assertEquals(CAPL_MainActivity.class.getName(), next(pattern));
    }

    @Test
    public void intruderPhotoIsSavedAtTheWrongAttemptLimitAndOnUnlock() {
        captureOn(2);
        // Registers a front-facing camera, so the capture code finds one to open.
        ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, new Camera.CameraInfo());
        CAPL_CustomPinActivity pin = launch(1, 2, CAPL_CustomPinActivity.class);
        // Robolectric creates no real surface, so surfaceCreated is called by hand. Idling the
        // camera handler's looper runs the camera opening on that thread.
        pin.surfaceCallback.surfaceCreated(pin.surfaceHolder);
        shadowOf(pin.cameraHandler.getLooper()).idle();
        assertNotNull(pin.camera);
        // Photos are stored under the app's external files directory, in separate folders for
        // wrong attempts and unlocks.
        File photos = pin.getExternalFilesDir(StoragePaths.rootFolder + File.separator + StoragePaths.imagesFolder);
        File wrong = new File(photos, StoragePaths.wrongFolder), unlock = new File(photos, StoragePaths.unlockFolder);

        // The first wrong PIN saves nothing. The second reaches the limit of 2 and saves one file
        // named with the package name plus "_IMG_".
        pressAnimated(pin, "1111");
        assertEquals(0, wrong.list().length);
        pressAnimated(pin, "2222");
        assertEquals(1, wrong.list().length);
        assertTrue(wrong.list()[0].startsWith(pin.getPackageName() + "_IMG_"));
        assertEquals(0, unlock.list().length);

        // The right PIN saves one unlock photo before the main screen starts.
        pressAnimated(pin, "1234");
        assertEquals(1, unlock.list().length);
        assertEquals(CAPL_MainActivity.class.getName(), next(pin));
        // Quits the camera thread's looper so the thread does not outlive the test.
        pin.cameraHandler.getLooper().quitSafely();
    }

    @Test
    @Config(shadows = OverlayLockTest.LateCamera.class)
    public void unlockPhotoArrivingAfterTheScreenClosedIsSavedAndTheCameraThreadEnds() throws InterruptedException {
        captureOn(2);
        ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, new Camera.CameraInfo());
        settings.setLockMode(1);
        settings.setLockTheme(2);
        // The screen is built through a controller here so it can be paused, stopped and destroyed
        // on demand.
        ActivityController<CAPL_CustomPinActivity> screen = Robolectric.buildActivity(CAPL_CustomPinActivity.class, FirstRunTest.startFromLauncher()).setup();
        CAPL_CustomPinActivity pin = screen.get();
        pin.surfaceCallback.surfaceCreated(pin.surfaceHolder);
        shadowOf(pin.cameraHandler.getLooper()).idle();
        File unlock = new File(pin.getExternalFilesDir(StoragePaths.rootFolder + File.separator + StoragePaths.imagesFolder), StoragePaths.unlockFolder);

        pressAnimated(pin, "1234");
        // The screen is torn down right after the unlock, before the photo callback runs.
        screen.pause().stop().destroy();
        // The picture comes after the screen has gone.
        ShadowLooper.idleMainLooper();
        // The late photo is still saved, the camera field is cleared, and the camera thread ends
        // within 5 s.
        assertEquals(1, unlock.list().length);
        assertNull(pin.camera);
        Thread cameraThread = pin.cameraHandler.getLooper().getThread();
        cameraThread.join(5000);
        assertFalse(cameraThread.isAlive());
    }
}
