/*
 * Walks the device screen lock through the app's own screens: the main screen's switch and cards,
 * the settings, PIN and pattern set-up, the lock screen and its preview, themes, wallpapers, the
 * charging animation and password recovery. Screens are started with start(), which records each
 * controller so tearDown can destroy it. opened() follows the navigation: it takes the intent a
 * click just recorded and starts the matching screen with that intent, so extras and order are
 * kept. lockWithPin stores a ready PIN lock for the tests that begin at the lock screen. Static
 * state in LockScreenController, the plug-in receiver, Dexter and the default time zone is reset,
 * so tests do not leak into one another.
 */
package com.zennolix.password.lockprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.karumi.dexter.Dexter;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_MainActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_bordcast.CAPL_PlugInControlReceiver;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_themes.CAPL_patternLock.CAPL_PatternLockView;
import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity.CAPL_BatteryChargingActivity;
import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity.CAPL_ChangeThemeActivity;
import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity.CAPL_MorePatternThemesActivity;
import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity.CAPL_MorePinThemesActivity;
import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity.CAPL_ScreenLockActivity;
import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity.CAPL_ScreenLockCropActivity;
import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity.CAPL_ScreenLockForgetActivity;
import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity.CAPL_ScreenLockPreviewActivity;
import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity.CAPL_ScreenLockSettingActivity;
import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity.CAPL_ScreenLockThemesActivity;
import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity.CAPL_SetScreenLockPatternActivity;
import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity.CAPL_SetScreenLockPinActivity;
import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity.CAPL_SetScreenLockRecoveryActivity;
import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity.CAPL_ShowScreenLockPwdActivity;
import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity.CAPL_WallpaperActivity;
import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_reciver.CAPL_Bootreciver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import app.lockscreen.LockScreenController;
import utils.AppSettings;
import utils.AppUtils;

/**
 * The screen lock from the main screen's switch and cards: set-up, locking on screen-off,
 * unlocking, themes, wallpapers, the charging animation and the forgotten password.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenLockTest {
    /**
     * The lock screen's digit buttons in digit order, so KEYS[d] is the button for digit d.
     */
    static final int[] KEYS = {R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4,
            R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9};

    Application app;
    AppSettings settings;
    /**
     * Every screen start() creates is kept here so tearDown can destroy it. Otherwise its clock
     * threads and charger timers would keep running into later tests.
     */
    List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        settings = new AppSettings(app);
        LockScreenController.instance = null; // a static singleton outlives the test's application
        // The receiver's static flag would otherwise carry a charging state over from an earlier
        // test.
        CAPL_PlugInControlReceiver.powerConnected = false;
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() resumes the screen. The controller is recorded for tearDown, and the main looper
        // is idled so posted work has run before the caller looks at the screen.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    @After
    public void tearDown() throws Exception {
        // Stops the lock screens' clock threads and charger polling.
        for (ActivityController<?> controller : started) controller.pause().stop().destroy();
        // The settings screen's Dexter request stays unanswered in a static instance, which would
        // refuse the next test's request (in any test class).
        Field dexter = Dexter.class.getDeclaredField("instance");
        dexter.setAccessible(true);
        dexter.set(null, null);
    }

    <T extends Activity> T start(Class<T> screen) {
        // A null intent lets Robolectric build a plain intent for the class, which is enough for
        // screens that read no extras.
        return start(screen, null);
    }

    /** Starts the screen that was last asked for, skipping others started meanwhile. */
    <T extends Activity> T opened(Class<T> screen) {
        Intent intent;
        // Pops the application's recorded starts one by one and throws away those for other
        // classes. The first intent naming screen is started as-is, so its extras reach the
        // screen. Discarded intents are gone for any later call.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                return start(screen, intent);
            }
        }
        // fail throws, so the null return is never reached.
        fail(screen.getSimpleName() + " was not started");
        return null;
    }

    /**
     * Stores an enabled screen lock with recovery code 4321, PIN 1234 and type "3", the type value
     * the PIN set-up stores.
     */
    void lockWithPin() {
        settings.editor.putBoolean("SET_SCREENLOCK_ENABLE", true).commit();
        settings.setScreenLockRecoveryCode("4321");
        settings.setScreenLockPin("1234");
        settings.setScreenLockType("3");
    }

    void press(View root, String digits) {
        for (char digit : digits.toCharArray()) root.findViewById(KEYS[digit - '0']).performClick();
    }

    void confirmDialog() {
        // Clicks btnLock in whichever dialog was shown last. This is the confirming button of the
        // theme, lock-type, wallpaper and charging dialogs these tests reach.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnLock).performClick();
    }

    View row(Activity screen, int position, int view) {
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out, so
        // only rows already on screen can be used here.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(view);
    }

    /** The main screen's themes card, then the given entry of the themes screen. */
    Activity fromThemes(int entry) {
        start(CAPL_MainActivity.class).findViewById(R.id.cvThemes).performClick();
        opened(CAPL_ScreenLockThemesActivity.class).findViewById(entry).performClick();
        // The themes screen's first entry leads to the change-theme screen, and any other entry
        // leads to the wallpaper screen.
        return entry == R.id.tvFirst ? opened(CAPL_ChangeThemeActivity.class) : opened(CAPL_WallpaperActivity.class);
    }

    String text(View view) {
        return ((TextView) view).getText().toString();
    }

    boolean sameImage(int drawable, android.graphics.drawable.Drawable shown) {
        // Drawables loaded from the same resource share one ConstantState, even though each load
        // returns a new Drawable. Comparing constant states therefore shows that a view uses that
        // resource.
        return app.getDrawable(drawable).getConstantState() == shown.getConstantState();
    }

    @Test
    public void switchOnThenSettingsSetTheRecoveryCodeFirstThenThePin() {
        CAPL_MainActivity main = start(CAPL_MainActivity.class);
        // Turning the switch on enables the lock at once and shows a dialog with the
        // charging_choose_info message.
        main.binding.screenLockLayout.switchScreenLock.performClick();
        assertTrue(settings.isScreenLockEnabled());
        assertEquals(main.getString(R.string.charging_choose_info), text(ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)));

        main.findViewById(R.id.cvScreenLockSettings).performClick();
        // Set PIN goes first to the recovery-code screen. The PIN screen opens only after the code
        // is saved.
        opened(CAPL_ScreenLockSettingActivity.class).findViewById(R.id.tvSetPin).performClick();
        CAPL_SetScreenLockRecoveryActivity recovery = opened(CAPL_SetScreenLockRecoveryActivity.class);
        ((EditText) recovery.findViewById(R.id.edtCode)).setText("4321");
        recovery.findViewById(R.id.btnSave).performClick();
        assertEquals("4321", settings.getScreenLockRecoveryCode());

        CAPL_SetScreenLockPinActivity pin = opened(CAPL_SetScreenLockPinActivity.class);
        // The first four digits switch the title to confirm_passcode. The matching second round
        // stores PIN 1234 with type "3" and finishes the screen.
        for (View key : new View[]{pin.binding.key1, pin.binding.key2, pin.binding.key3, pin.binding.key4}) key.performClick();
        assertEquals(app.getString(R.string.confirm_passcode), pin.titleText.getText().toString());
        for (View key : new View[]{pin.binding.key1, pin.binding.key2, pin.binding.key3, pin.binding.key4}) key.performClick();
        assertEquals("1234", settings.getScreenLockPin());
        assertEquals("3", settings.getScreenLockType());
        assertTrue(pin.isFinishing());
    }

    @Test
    public void settingsSwitchesStoreTheirNewStateAndTheOverlayIsAskedFor() {
        CAPL_ScreenLockSettingActivity setting = start(CAPL_ScreenLockSettingActivity.class);
        // Creating the settings screen asks for permissions through Dexter, whose activity is the
        // first start recorded.
        assertEquals("com.karumi.dexter.DexterActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Each switch flips a stored flag. Sound goes off, on, then off again. Vibration and
        // pattern visibility start on and go off with one click each. The time switch moves to
        // 24-hour format and sets its caption.
        setting.binding.firstSwitch.performClick();
        assertTrue(settings.isSoundEnabled());
        assertTrue(sameImage(R.drawable.capl_ic_swtch_screenlock_on, setting.binding.firstSwitch.getDrawable()));
        setting.binding.firstSwitch.performClick();
        assertFalse(settings.isSoundEnabled());
        setting.binding.secondSwitch.performClick();
        assertFalse(settings.isVibrationEnabled());
        setting.binding.thirdSwitch.performClick();
        assertFalse(settings.isPatternVisible());
        setting.binding.timeoutSwitch.performClick();
        assertTrue(settings.is24HourFormat());
        assertEquals(app.getString(R.string.timeforent_sub1), setting.binding.timeoutText.getText().toString());

        // Without the overlay permission its row shows and opens the system screen for it.
        assertEquals(View.VISIBLE, setting.binding.permissionLayout.getVisibility());
        setting.binding.permissionLayout.performClick();
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", shadowOf(setting).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void pinSetupStoresNothingUntilTheConfirmationMatches() {
        CAPL_SetScreenLockPinActivity pin = start(CAPL_SetScreenLockPinActivity.class);
        // 12 and then delete leaves pin as "1". Adding 234 completes 1234 as the first entry.
        press4(pin, "12");
        pin.binding.deleteButton.performClick();
        assertEquals("1", pin.pin);
        press4(pin, "234");
        // The confirmation 1235 does not match, so the title shows wrong_passcode, input is locked
        // and nothing is stored.
        press4(pin, "1235");
        assertEquals(app.getString(R.string.wrong_passcode), pin.titleText.getText().toString());
        assertTrue(pin.inputLocked);
        assertEquals("", settings.getScreenLockPin());

        // One second of main-looper time unlocks input. The first entry is kept, so confirming
        // 1234 stores it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(pin.inputLocked);
        press4(pin, "1234");
        assertEquals("1234", settings.getScreenLockPin());
    }

    void press4(CAPL_SetScreenLockPinActivity pin, String digits) {
        View[] keys = {pin.binding.key0, pin.binding.key1, pin.binding.key2, pin.binding.key3, pin.binding.key4,
                pin.binding.key5, pin.binding.key6, pin.binding.key7, pin.binding.key8, pin.binding.key9};
        // Same digit-to-index mapping as press, using the set-up screen's binding keys instead of
        // ids.
        for (char digit : digits.toCharArray()) keys[digit - '0'].performClick();
    }

    @Test
    public void screenOffOpensTheScreenLockOnlyWhileItIsOn() {
        // Boot: the controller registers the screen on/off receiver, which locks on screen off.
        new CAPL_Bootreciver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The screen lock is still off, so screen off starts nothing.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        lockWithPin();
        // After lockWithPin, the same broadcast opens the lock screen.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        CAPL_ScreenLockActivity lock = opened(CAPL_ScreenLockActivity.class);
        // Two pages, with the second one showing the PIN keys; keyButton0 is the very view found
        // in the pager.
        assertEquals(2, lock.viewPager.getAdapter().getCount());
        assertEquals(1, lock.viewPager.getCurrentItem());
        assertEquals(lock.keyButton0, lock.viewPager.findViewById(R.id.button0));
    }

    @Test
    public void theSavedPinUnlocksAndAWrongOneShakesAndLocksInput() {
        lockWithPin();
        CAPL_ScreenLockActivity lock = start(CAPL_ScreenLockActivity.class);
        // The clock shows two-digit hours and minutes, and the date is filled in.
        assertTrue(text(lock.viewPager.findViewById(R.id.tvClockTime)).matches("\\d\\d:\\d\\d"));
        assertFalse(text(lock.viewPager.findViewById(R.id.tvDate)).isEmpty());

        // A wrong PIN shows wrong_pin, shakes the dots, locks input and leaves the screen open.
        press(lock.viewPager, "1111");
        assertEquals(app.getString(R.string.wrong_pin), lock.pinErrorText.getText().toString());
        assertEquals(lock.shakeAnimation, lock.pinDotsLayout.getAnimation());
        assertTrue(lock.inputLocked);
        assertFalse(lock.isFinishing());

        // A fresh lock screen is used because the first one has locked its input. The stored PIN
        // finishes it.
        CAPL_ScreenLockActivity second = start(CAPL_ScreenLockActivity.class);
        press(second.viewPager, "1234");
        assertTrue(second.isFinishing());
    }

    @Test
    public void forgotPinNeedsTheRecoveryCodeThenShowsThePin() {
        lockWithPin();
        CAPL_ScreenLockActivity lock = start(CAPL_ScreenLockActivity.class);
        // The forget view asks for a code when the field is empty, rejects 9999, and with 4321
        // shows the PIN digit by digit.
        lock.pinForgetText.performClick();
        assertEquals(View.VISIBLE, lock.pinForgetView.getVisibility());
        lock.pinForgetButton.performClick();
        assertEquals(app.getString(R.string.enter_recov_code), lock.pinInvalidCodeText.getText().toString());
        lock.pinRecoveryCode.setText("9999");
        lock.pinForgetButton.performClick();
        assertEquals(app.getString(R.string.invaild_recov_code_sub), lock.pinInvalidCodeText.getText().toString());
        lock.pinRecoveryCode.setText("4321");
        lock.pinForgetButton.performClick();
        assertEquals(View.VISIBLE, lock.pinShowPwdView.getVisibility());
        assertEquals("1234", text(lock.pinDigit1) + text(lock.pinDigit2) + text(lock.pinDigit3) + text(lock.pinDigit4));
    }

    @Test
    public void timePinInTheMidnightHourIsTheShownTimeStartingWith00() throws Exception {
        // The default zone is JVM-wide, so it is saved here and restored in finally.
        TimeZone zone = TimeZone.getDefault();
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Worked example: at 13:05 UTC minuteOfDay is 785, so the offset is (20 - 785) × 60000 ms
        // = -765 min. Then 13:05 - 12:45 gives 00:20 local time.
        int minuteOfDay = utc.get(Calendar.HOUR_OF_DAY) * 60 + utc.get(Calendar.MINUTE);
        // A zone in which it is now about 00:20, whatever the machine's time.
        TimeZone.setDefault(new SimpleTimeZone((20 - minuteOfDay) * 60000, "midnight"));
        try {
            lockWithPin();
            // Change lock type followed by its dialog's confirm selects the time PIN.
            start(CAPL_MainActivity.class).findViewById(R.id.cvChangeLockType).performClick();
            confirmDialog(); // the time PIN
            // In 24-hour format the midnight hour reads 00, which the test needs the PIN to start
            // with.
            settings.editor.putBoolean("SCREENLOCK_24HOUR_FORMAT", true).commit();
            CAPL_ScreenLockActivity lock = start(CAPL_ScreenLockActivity.class);
            TextView clock = lock.viewPager.findViewById(R.id.tvClockTime);
            // The clock thread (every 400 ms) refreshes the time and the expected PIN.
            AppsListTest.await(() -> lock.expectedPin.equals(text(clock).replace(":", "")));
            String shown = text(clock);
            assertTrue(shown, shown.startsWith("00:"));
            // The shown time without its colon is the PIN, for example 00:21 gives 0021.
            press(lock.viewPager, shown.replace(":", ""));
            assertTrue(lock.isFinishing());
            // The preview's clock page does the same.
            CAPL_ScreenLockPreviewActivity preview = start(CAPL_ScreenLockPreviewActivity.class);
            AppsListTest.await(() -> preview.expectedPin.equals(text(preview.tvClockTime).replace(":", "")));
            assertTrue(text(preview.tvClockTime).startsWith("00:"));
            press(preview.viewPager, preview.expectedPin);
            assertTrue(preview.isFinishing());
            // The forgotten time PIN shows the lock screen's time hint.
            assertTrue(text(start(CAPL_ShowScreenLockPwdActivity.class).findViewById(R.id.tvPassword)).contains("0127"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void patternSetTwiceUnlocksAndAWrongOneVibratesOnlyWhenAllowed() {
        CAPL_SetScreenLockPatternActivity setup = start(CAPL_SetScreenLockPatternActivity.class);
        // The set-up screen's callback is driven directly with PatternCell strings. [0-1] is
        // refused as too short. Drawing 0-1-2-5 twice stores "0125" with type "2" and finishes.
        CAPL_PatternLockView.OnPatternListener drawn = setup.patternLockView.callBack;
        assertEquals(CAPL_PatternLockView.CODE_PASSWORD_ERROR, drawn.onPatternDetected(new CAPL_PatternLockView.PatternCell("[0-1]")));
        drawn.onPatternDetected(new CAPL_PatternLockView.PatternCell("[0-1-2-5]"));
        drawn.onPatternDetected(new CAPL_PatternLockView.PatternCell("[0-1-2-5]"));
        assertEquals("0125", settings.getScreenLockPattern());
        assertEquals("2", settings.getScreenLockType());
        assertTrue(setup.isFinishing());

        // With vibration turned off, a wrong pattern shows wrong_pattern without vibrating. The
        // stored pattern returns CODE_PASSWORD_CORRECT and closes the lock.
        settings.editor.putBoolean("SCREENLOCK_VIBRATION_ENABLE", false).commit();
        CAPL_ScreenLockActivity lock = start(CAPL_ScreenLockActivity.class);
        CAPL_PatternLockView.OnPatternListener lockDrawn = lock.patternLock.callBack;
        assertEquals(CAPL_PatternLockView.CODE_PASSWORD_ERROR, lockDrawn.onPatternDetected(new CAPL_PatternLockView.PatternCell("[0-1-2]")));
        assertEquals(app.getString(R.string.wrong_pattern), lock.patternErrorText.getText().toString());
        assertFalse(shadowOf(lock.vibrator).isVibrating());
        assertEquals(CAPL_PatternLockView.CODE_PASSWORD_CORRECT, lockDrawn.onPatternDetected(new CAPL_PatternLockView.PatternCell("[0-1-2-5]")));
        assertTrue(lock.isFinishing());
    }

    @Test
    public void previewShowsTheForgetLinkAndUnlocksByClosing() {
        // Only the pattern and type are stored; the screen lock itself is never enabled for the
        // preview.
        settings.setScreenLockPattern("0125");
        settings.setScreenLockType("2");
        CAPL_ScreenLockPreviewActivity preview = start(CAPL_ScreenLockPreviewActivity.class);
        assertEquals(View.VISIBLE, preview.tvForgetPattern.getVisibility());
        preview.patternLockView.callBack.onPatternDetected(new CAPL_PatternLockView.PatternCell("[0-1-2-5]"));
        assertTrue(preview.isFinishing());
    }

    @Test
    public void closingTheLockAndThePreviewStopsTheirClocksAndChargerTimers() throws Exception {
        // Snapshot of live threads, so that only threads started by these two screens are counted.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        start(CAPL_ScreenLockActivity.class);
        start(CAPL_ScreenLockPreviewActivity.class);
        // Swipe type: both pages of each screen run a clock thread and a charger timer.
        assertEquals(8, pageThreads(before).size());
        // 8 is 2 screens × 2 pages × (one clock thread + one timer). Destroying the controllers
        // must end all of them. await polls until none is left, and clearing started stops
        // tearDown from destroying them a second time.
        for (ActivityController<?> controller : started) controller.pause().stop().destroy();
        started.clear();
        AppsListTest.await(() -> pageThreads(before).isEmpty());
    }

    /** The live clock threads and timers started since the given ones. */
    static List<Thread> pageThreads(Set<Thread> before) {
        List<Thread> threads = new ArrayList<>();
        // A thread counts if it is new since before and either carries java.util.Timer's default
        // Timer- name or is an inner Thread subclass of one of the two activities, found through
        // getEnclosingClass.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            Class<?> owner = thread.getClass().getEnclosingClass();
            if (!before.contains(thread) && (thread.getName().startsWith("Timer-")
                    || owner == CAPL_ScreenLockActivity.class || owner == CAPL_ScreenLockPreviewActivity.class)) {
                threads.add(thread);
            }
        }
        return threads;
    }

    @Test
    public void aChosenPinThemeGivesTheLockScreenKeysItsImage() {
        lockWithPin();
        // tvFirst is clicked twice: on the themes screen it opens change-theme, and there it opens
        // the PIN themes.
        fromThemes(R.id.tvFirst).findViewById(R.id.tvFirst).performClick();
        CAPL_MorePinThemesActivity themes = opened(CAPL_MorePinThemesActivity.class);
        // Row 1 plus the confirm stores capl_pinkey_theme1 and keeps type "3". The lock screen
        // then draws key 5 on that image.
        row(themes, 1, R.id.lytClickView).performClick();
        confirmDialog();
        assertEquals("capl_pinkey_theme1", settings.getPinButtonBackground());
        assertEquals("3", settings.getScreenLockType());

        CAPL_ScreenLockActivity lock = start(CAPL_ScreenLockActivity.class);
        assertTrue(sameImage(R.drawable.capl_pinkey_theme1, lock.keyButton5.getBackground()));
    }

    @Test
    public void aPatternThemeNeedsTheScreenLockItsRecoveryCodeAndPatternFirst() {
        fromThemes(R.id.tvFirst).findViewById(R.id.tvSecond).performClick();
        CAPL_MorePatternThemesActivity themes = opened(CAPL_MorePatternThemesActivity.class);
        View first = themes.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lytClickView);
        // The prerequisites are checked in order. With the lock off, a toast appears. Once enabled
        // without a recovery code, the recovery screen opens in setupMode 2. With the code set but
        // no pattern, the pattern set-up opens. With all three set, the confirm stores type "2"
        // and themes the lock's pattern view.
        first.performClick();
        assertEquals(app.getString(R.string.plase_first_enable_screnlock), ShadowToast.getTextOfLatestToast());

        settings.editor.putBoolean("SET_SCREENLOCK_ENABLE", true).commit();
        first.performClick();
        opened(CAPL_SetScreenLockRecoveryActivity.class);
        assertEquals(2, AppUtils.setupMode);
        settings.setScreenLockRecoveryCode("4321");
        first.performClick();
        opened(CAPL_SetScreenLockPatternActivity.class);

        settings.setScreenLockPattern("0125");
        first.performClick();
        confirmDialog();
        assertEquals("2", settings.getScreenLockType());
        CAPL_ScreenLockActivity lock = start(CAPL_ScreenLockActivity.class);
        assertEquals(Color.parseColor("#1E88E5"), lock.patternLock.linePaint.getColor());
        assertTrue(sameImage(R.drawable.capl_patternnode_theme1_active, lock.patternLock.highlightedImage));
    }

    @Test
    public void aChosenWallpaperIsTheLockScreenBackground() {
        Activity wallpapers = fromThemes(R.id.tvSecond);
        ((RecyclerView) wallpapers.findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(1).itemView.performClick();
        confirmDialog();
        assertEquals("capl_wallpaper2", settings.getBackgroundName());
        assertTrue(sameImage(R.drawable.capl_wallpaper2, ((ImageView) wallpapers.findViewById(R.id.ivCurrent)).getDrawable()));

        CAPL_ScreenLockActivity lock = start(CAPL_ScreenLockActivity.class);
        assertTrue(sameImage(R.drawable.capl_wallpaper2, lock.viewPager.getBackground()));
    }

    @Test
    public void aGalleryImageIsCutToTheScreenAndStoredAsTheGalleryWallpaper() {
        // A 400×300 PNG is served from a content URI through the shadow resolver, standing in for
        // an image picked from the gallery.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));

        fromThemes(R.id.tvSecond).findViewById(R.id.tvGallery).performClick();
        CAPL_ScreenLockCropActivity crop = opened(CAPL_ScreenLockCropActivity.class);
        Intent pick = shadowOf(crop).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Returning the picked URI to the crop screen's GET_CONTENT request loads the image. It is
        // scaled to exactly the display's width and height.
        shadowOf(crop).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        DisplayMetrics screen = app.getResources().getDisplayMetrics();
        assertEquals(screen.widthPixels, crop.cropImage.getWidth());
        assertEquals(screen.heightPixels, crop.cropImage.getHeight());

        // Save stores the background name "gallery" and a non-empty gallery image. The confirm
        // finishes the screen, and the lock shows the image as a BitmapDrawable.
        crop.findViewById(R.id.btnSave).performClick();
        assertEquals("gallery", settings.getBackgroundName());
        assertFalse(settings.getGalleryImage().isEmpty());
        confirmDialog();
        assertTrue(crop.isFinishing());
        assertTrue(start(CAPL_ScreenLockActivity.class).viewPager.getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void theChosenChargingAnimationShowsOnTheLockScreenWhileCharging() throws Exception {
        // Turning the screen lock on offers the charging animation.
        CAPL_MainActivity main = start(CAPL_MainActivity.class);
        main.binding.screenLockLayout.switchScreenLock.performClick();
        // Accepting the charging offer opens the charging-animation screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        CAPL_BatteryChargingActivity charging = opened(CAPL_BatteryChargingActivity.class);
        confirmDialog(); // Start: the banner's place shows
        assertEquals(View.VISIBLE, charging.binding.adLayout.getVisibility());
        // The second animation plus the confirm stores capl_charging_square and closes the screen.
        charging.binding.animationList.getChildAt(1).performClick();
        confirmDialog();
        assertEquals("capl_charging_square", settings.getAnimationName());
        assertTrue(charging.isFinishing());

        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED)); // the switch registered the receiver
        idle();
        // The power broadcast reached the receiver and set its static flag.
        assertTrue(CAPL_PlugInControlReceiver.powerConnected);
        CAPL_ScreenLockActivity lock = start(CAPL_ScreenLockActivity.class);
        // Swipe type: both pages, the one in view among them, poll the charger state every 100 ms.
        AppsListTest.await(() -> chargingShown(lock.viewPager, View.VISIBLE));
        // Unplugging must hide the animation again on both pages.
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        AppsListTest.await(() -> chargingShown(lock.viewPager, View.GONE));

        // The main screen's Preview button: its swipe pages, the one in view among them, do the same
        // and keep their clocks going.
        AppsListTest.grantLockerPermissions(app);
        main.binding.screenLockSection.primaryButton.performClick();
        CAPL_ScreenLockPreviewActivity preview = opened(CAPL_ScreenLockPreviewActivity.class);
        // Clearing each page's clock text means chargingShown holds only once the clock threads
        // have written a time again.
        for (int i = 0; i < preview.viewPager.getChildCount(); i++) {
            ((TextView) preview.viewPager.getChildAt(i).findViewById(R.id.tvClockTime)).setText("");
        }
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        // The preview's pages follow the charger in the same way as the lock screen's pages.
        AppsListTest.await(() -> chargingShown(preview.viewPager, View.VISIBLE));
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        AppsListTest.await(() -> chargingShown(preview.viewPager, View.GONE));
    }

    /** Both swipe pages show the animation as given and a time. */
    static boolean chargingShown(ViewGroup pager, int visibility) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.findViewById(R.id.animationView).getVisibility() != visibility) return false;
            if (((TextView) page.findViewById(R.id.tvClockTime)).getText().length() == 0) return false;
        }
        return pager.getChildCount() == 2;
    }

    @Test
    public void forgottenScreenLockPasswordIsShownAfterTheRecoveryCode() {
        lockWithPin();
        // From settings, Forgot password opens the forget screen, which checks the recovery code
        // like the lock screen does.
        start(CAPL_ScreenLockSettingActivity.class).findViewById(R.id.tvForgotPwd).performClick();
        CAPL_ScreenLockForgetActivity forget = opened(CAPL_ScreenLockForgetActivity.class);
        forget.findViewById(R.id.btnShow).performClick();
        // An empty field asks for the code with a toast.
        assertEquals(app.getString(R.string.enter_recov_code), ShadowToast.getTextOfLatestToast());
        ((EditText) forget.findViewById(R.id.edtCode)).setText("9999");
        forget.findViewById(R.id.btnShow).performClick();
        assertEquals(app.getString(R.string.invaild_recov_code_sub), ShadowToast.getTextOfLatestToast());
        ((EditText) forget.findViewById(R.id.edtCode)).setText("4321");
        forget.findViewById(R.id.btnShow).performClick();
        // The right code finishes the forget screen and opens the password screen showing PIN
        // 1234.
        assertTrue(forget.isFinishing());
        assertEquals("1234", text(opened(CAPL_ShowScreenLockPwdActivity.class).findViewById(R.id.tvPassword)));
    }
}
