/*
 * Runs each app-lock overlay screen under Robolectric the way a locked app reaches it, then checks
 * what the screen shows, how it judges a PIN or pattern, and what it opens afterwards. setUp
 * installs two fake launchable apps, stores a global PIN and pattern, and clears the static unlock
 * state. overlayScreen builds and resumes an overlay for one package, and the helpers press its
 * digit buttons or draw on its pattern view. Every successful unlock is held to the same three
 * effects in assertOpened. Tests that photograph on unlock replace the camera shadow with
 * LateCamera.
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
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_appslockscreen.CAPL_AppColorPatternLockActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_appslockscreen.CAPL_AppColorPinLockActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_appslockscreen.CAPL_AppCustomPatternLockActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_appslockscreen.CAPL_AppCustomPinLockActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_appslockscreen.CAPL_AppPatternLockActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_appslockscreen.CAPL_AppPinLockActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_appslockscreen.TestAppLockActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_themes.CAPL_patternLock.CAPL_PatternLockView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import utils.AppSettings;
import utils.AppState;
import utils.StoragePaths;

/**
 * The overlay locks as LockCheckTask starts them: over an installed app, with its package extra.
 * They add their views through WindowManager, so the views are reached through their fields.
 */
@RunWith(RobolectricTestRunner.class)
public class OverlayLockTest {
    /**
     * MAIL is an ordinary app. SETTINGS is tested on its own because its overlay takes the global
     * pattern even when the app has a lock of its own.
     */
    static final String MAIL = "com.example.mail";
    static final String SETTINGS = "com.android.settings";

    AppSettings settings;
    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Both packages are installed before AppSettings is built, so every overlay can resolve a
        // label, an icon and a launcher for its package.
        install(MAIL, "Mail");
        install(SETTINGS, "Settings");
        settings = new AppSettings(app);
        // These are the global secrets every overlay falls back to: 1907, or the cells 0,1,2,5,8
        // drawn in order, unlocks any app that has no lock of its own.
        settings.setPin("1907");
        settings.setPattern("01258");
        // AppState is static and lives for the whole JVM, so it is cleared before each test. A
        // true value left over from an earlier test would break the assertFalse(AppState.unlocked)
        // checks depending on test order.
        AppState.unlocked = false;
        AppState.unlockedPackage = "";
        // Tests start online, and the PIN overlay answers that by showing the ad slot in place of
        // the app icon.
        online(true);
    }

    /**
     * Registers pkg with Robolectric's package manager as a launchable app: a PackageInfo with a
     * non-localized label, a red icon, and a MAIN/LAUNCHER intent filter on launcher(pkg). The
     * filter lets a launch intent for pkg resolve, so assertOpened can compare the started
     * component with launcher(pkg).
     */
    void install(String pkg, String label) throws Exception {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        pm.installPackage(info);
        pm.setApplicationIcon(pkg, new ColorDrawable(Color.RED));
        ComponentName main = launcher(pkg);
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    /**
     * Each fake app gets this one launcher component, whose class name is pkg plus
     * ".MainActivity", for example com.example.mail.MainActivity.
     */
    static ComponentName launcher(String pkg) {
        return new ComponentName(pkg, pkg + ".MainActivity");
    }

    /**
     * Online sets a connected Wi-Fi network as the active one. Offline sets no active network at
     * all, which is how ConnectivityManager reports having no connection.
     */
    void online(boolean online) {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(online
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
    }

    <T extends Activity> T overlay(Class<T> type, String pkg) {
        return overlayScreen(type, pkg).get();
    }

    <T extends Activity> ActivityController<T> overlayScreen(Class<T> type, String pkg) {
        // The locked package travels in the PrivateAppLock_GET_PACKAGEID extra. NEW_TASK matches a
        // start made from outside an activity.
        Intent intent = new Intent(app, type).putExtra("PrivateAppLock_GET_PACKAGEID", pkg)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // setup() drives the activity through create, start, resume and visible. Idling the main
        // looper afterwards runs whatever the overlay posted during those steps, before any test
        // asserts on it.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** As on a device, the JPEG comes later, and never once the camera is released. */
    @Implements(Camera.class)
    public static class LateCamera extends ShadowCamera {
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // The stock shadow delivers the JPEG at once. This wrapper posts it to the main looper
            // instead, so it arrives only when a test idles that looper, and it is dropped if
            // release() ran in the meantime.
            super.takePicture(shutter, raw, (data, camera) -> new Handler(Looper.getMainLooper()).post(() -> {
                if (!isReleased()) jpeg.onPictureTaken(data, camera);
            }));
        }
    }

    /** The unlock is recorded where LockCheckTask reads it and the locked app is opened. */
    static void assertOpened(Activity overlay, String pkg) {
        // getNextStartedActivity removes the start it returns, so a test that expects the app to
        // be launched must not read that start earlier.
        assertTrue(AppState.unlocked);
        assertEquals(pkg, AppState.unlockedPackage);
        assertEquals(launcher(pkg), shadowOf(overlay).getNextStartedActivity().getComponent());
    }

    static void press(View root, String digits) {
        // keys is indexed by digit value: the character minus '0' picks the button, so '7' - '0' =
        // 7 selects R.id.num7. Any character that is not a digit gives an index outside 0..9 and
        // throws.
        int[] keys = {R.id.num0, R.id.num1, R.id.num2, R.id.num3, R.id.num4, R.id.num5, R.id.num6, R.id.num7, R.id.num8, R.id.num9};
        for (char c : digits.toCharArray()) root.findViewById(keys[c - '0']).performClick();
    }

    @Test
    public void pinOverlayShowsTheAppAndAdAndOpensItOnTheRightPin() {
        CAPL_AppPinLockActivity pin = overlay(CAPL_AppPinLockActivity.class, MAIL);
        ViewGroup root = pin.rootView;
        assertEquals("Mail", pin.appNameView.getText().toString());
        // Online the native ad takes the icon's place.
        FrameLayout ad = root.findViewById(R.id.fl_adplaceholder);
        assertEquals(View.GONE, pin.appIconView.getVisibility());
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals(1, ad.getChildCount());

        // 1234 is not the stored PIN. The overlay shows wrong_passcode, empties enteredDigits so
        // the next entry starts fresh, and neither launches the app nor unlocks.
        press(root, "1234");
        assertEquals(pin.getString(R.string.wrong_passcode), pin.errorView.getText().toString());
        assertTrue(pin.enteredDigits.isEmpty());
        assertNull(shadowOf(pin).getNextStartedActivity());
        assertFalse(AppState.unlocked);

        press(root, "1907");
        assertOpened(pin, MAIL);
        // The overlay drops its root view once it has opened the app.
        assertNull(pin.rootView);
    }

    @Test
    @Config(shadows = LateCamera.class)
    public void unlockPhotoIsSavedAfterTheOverlayClosesAndTheCameraThreadEnds() throws Exception {
        // The capture flags are committed before the overlay is built, so it sees them during
        // setup.
        settings.editor.putBoolean("THEIF_ENABLE", true).putBoolean("SUCC_UNLOCK_ENABLE", true).commit();
        // Registers one front-facing camera so the overlay has a camera to open.
        ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, new Camera.CameraInfo());
        ActivityController<CAPL_AppPinLockActivity> screen = overlayScreen(CAPL_AppPinLockActivity.class, MAIL);
        CAPL_AppPinLockActivity pin = screen.get();
        // The overlay's views are never attached to a real window here, so the preview surface
        // callback is called by hand with the overlay's own holder.
        pin.surfaceCallback.surfaceCreated(pin.surfaceHolder);
        // The camera is opened on the looper behind cameraHandler, which runs on its own thread.
        // Idling that looper runs the queued open, so pin.camera is set.
        Looper cameraLooper = pin.cameraHandler.getLooper();
        shadowOf(cameraLooper).idle();
        assertNotNull(pin.camera);

        press(pin.rootView, "1907");
        // The removed overlay takes its preview surface with it.
        pin.surfaceCallback.surfaceDestroyed(pin.surfaceHolder);
        // Tears the activity down fully. Idling the main looper then delivers any JPEG that
        // LateCamera posted, but only if the camera had not yet been released.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // The photo is written under the app's external files dir, in
        // rootFolder/imagesFolder/unlockFolder. Exactly one file there shows the JPEG was saved
        // even though the overlay had already closed.
        File photos = pin.getExternalFilesDir(StoragePaths.rootFolder + File.separator + StoragePaths.imagesFolder);
        assertEquals(1, new File(photos, StoragePaths.unlockFolder).list().length);
        // Waits up to 1 s for the camera thread to end, then requires that it has ended.
        cameraLooper.getThread().join(1000);
        assertFalse(cameraLooper.getThread().isAlive());
    }

    @Test
    public void wrongAttemptsCountToThePhotoLimitOnlyWithCaptureOn() {
        // Capture is off here, since setUp leaves it off, yet a wrong PIN still counts: failCount
        // goes from 0 to 1.
        CAPL_AppPinLockActivity pin = overlay(CAPL_AppPinLockActivity.class, MAIL);
        press(pin.rootView, "0000");
        assertEquals(1, pin.failCount);

        // The capture flags and a limit of 2 are stored while the overlay is already open, so the
        // following attempts must pick them up. failCount keeps the 1 from the first attempt, so
        // the next wrong PIN brings it to 2.
        settings.editor.putBoolean("THEIF_ENABLE", true).putBoolean("UNSUCC_UNLOCK_ENABLE", true).commit();
        settings.setUnlockAttemptLimit(2);
        press(pin.rootView, "0000");
        assertEquals(2, pin.failCount);
        // The limit takes the photo (no camera here) and starts the count again.
        press(pin.rootView, "0000");
        assertEquals(1, pin.failCount);
        assertTrue(pin.wrongAttempt);
    }

    @Test
    public void patternOverlayChecksTheAppsOwnPatternOffline() {
        // Offline the layout reverses the PIN test: the icon is shown with a drawable, and the ad
        // slot is hidden.
        online(false);
        // Gives MAIL a lock of its own, whose pattern string is "0125".
        settings.saveLock(MAIL, "0125", "1111", true);
        CAPL_AppPatternLockActivity pattern = overlay(CAPL_AppPatternLockActivity.class, MAIL);
        assertEquals("Mail", pattern.appNameView.getText().toString());
        assertEquals(View.VISIBLE, pattern.appIconView.getVisibility());
        assertNotNull(pattern.appIconView.getDrawable());
        assertEquals(View.GONE, pattern.rootView.findViewById(R.id.fl_adplaceholder).getVisibility());

        // The app has its own pattern, so the app lock's pattern is refused.
        FirstRunTest.draw(pattern.patternLockView, 0, 1, 2, 5, 8);
        assertEquals(pattern.getString(R.string.wrong_pattern), pattern.errorView.getText().toString());
        assertNull(shadowOf(pattern).getNextStartedActivity());

        // Cells 0,1,2,5 match MAIL's own "0125", so this unlocks.
        FirstRunTest.draw(pattern.patternLockView, 0, 1, 2, 5);
        assertOpened(pattern, MAIL);
    }

    @Test
    public void settingsIsCheckedAgainstTheAppLocksPatternEvenWithItsOwn() {
        // SETTINGS gets the same kind of own lock as MAIL. Drawing that own pattern fails, and
        // only the global 0,1,2,5,8 opens it.
        settings.saveLock(SETTINGS, "0125", "1111", true);
        CAPL_AppColorPatternLockActivity pattern = overlay(CAPL_AppColorPatternLockActivity.class, SETTINGS);
        FirstRunTest.draw(pattern.patternLockView, 0, 1, 2, 5);
        assertFalse(AppState.unlocked);
        FirstRunTest.draw(pattern.patternLockView, 0, 1, 2, 5, 8);
        assertOpened(pattern, SETTINGS);
    }

    @Test
    public void viewBOverlayShowsTheErrorOnlyForAWrongPattern() {
        // Here MAIL has no own lock, so only the global pattern counts. The view's error flag
        // follows each attempt: it is set for 0,1,2,5 and cleared again for 0,1,2,5,8.
        CAPL_AppCustomPatternLockActivity pattern = overlay(CAPL_AppCustomPatternLockActivity.class, MAIL);
        CAPL_PatternLockView view = pattern.patternLockView;
        EntryLockTest.draw(view, 0, 1, 2, 5);
        assertTrue(view.error);
        assertEquals(pattern.getString(R.string.wrong_pattern), pattern.errorView.getText().toString());
        assertNull(shadowOf(pattern).getNextStartedActivity());

        EntryLockTest.draw(view, 0, 1, 2, 5, 8);
        assertFalse(view.error);
        assertOpened(pattern, MAIL);
    }

    @Test
    public void backGoesHome() {
        // Back starts a HOME intent, drops overlayView and finishes the overlay without recording
        // an unlock.
        CAPL_AppColorPinLockActivity pin = overlay(CAPL_AppColorPinLockActivity.class, MAIL);
        pin.onBackPressed();
        Intent home = shadowOf(pin).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertNull(pin.overlayView);
        assertTrue(pin.isFinishing());
        assertFalse(AppState.unlocked);
    }

    @Test
    public void customPinDotsClearToTheThemesImage() {
        // addDigit is static and takes the activity. After one digit, dot1 shows emptyDot. A long
        // click on backButton clears every digit and puts filledDot back. The images are compared
        // by identity with the activity's own drawable fields.
        CAPL_AppCustomPinLockActivity pin = overlay(CAPL_AppCustomPinLockActivity.class, MAIL);
        CAPL_AppCustomPinLockActivity.addDigit(pin, 4);
        assertSame(pin.emptyDot, pin.dot1.getDrawable());
        pin.backButton.performLongClick();
        assertSame(pin.filledDot, pin.dot1.getDrawable());
        assertTrue(pin.enteredDigits.isEmpty());
    }

    @Test
    public void testOverlayUnlocksAndItsForgetDialogShowsTheAppsPassword() {
        // MAIL gets its own lock, and the recovery code is set to 4321.
        settings.saveLock(MAIL, "0125", "1111", true);
        settings.setRecoveryCode("4321");
        TestAppLockActivity test = overlay(TestAppLockActivity.class, MAIL);
        assertEquals("Mail", test.appNameText.getText().toString());

        test.forgetLayout.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView code = dialog.findViewById(R.id.edtCode);
        // 1111 is the other value given to saveLock, not the recovery code. It is refused with
        // invaild_recov_code_sub, and the dialog stays open.
        code.setText("1111");
        dialog.findViewById(R.id.tvViewPwd).performClick();
        assertEquals(test.getString(R.string.invaild_recov_code_sub), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // The right code closes the dialog, and the toast names MAIL's own pattern, 0125.
        code.setText("4321");
        dialog.findViewById(R.id.tvViewPwd).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("0125"));

        // Drawing MAIL's own pattern records the unlock and finishes this test overlay. This test
        // checks no app launch.
        FirstRunTest.draw(test.patternLockView, 0, 1, 2, 5);
        assertTrue(AppState.unlocked);
        assertEquals(MAIL, AppState.unlockedPackage);
        assertTrue(test.isFinishing());
    }
}
