/*
 * Robolectric tests that drive the settings screen and the screens it opens, then check that each
 * tap is written to AppSettings and that lock screens, launcher aliases and later activities read
 * the stored value back. Every test shares one AppSettings built on the same application the
 * activities run in, so a value one screen writes is what another screen, or an assertion, reads.
 * setUp seeds a finished first run, with a password, PIN, pattern and recovery code. The small
 * helpers build a resumed settings screen, tell which drawable resource an ImageView shows, and
 * fetch a RecyclerView row once it has been laid out.
 */
package com.zennolix.password.lockprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_ChangePatternActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_ChangePinActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_ChangeRecoveryCodeActvity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_FakeIconActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_FirstTimePatternActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_ForgetRecoveryCodeActvity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_LanguageActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_MainActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_SettingActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_appslockscreen.CAPL_ColorPatternActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_appslockscreen.CAPL_PatternActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_appslockscreen.CAPL_PinActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_fakeicon.CAPL_CalendarIcon;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_fakeicon.CAPL_DefaultIcon;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_themes.CAPL_activity.CAPL_ThemesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;
import java.util.function.BooleanSupplier;

import utils.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Rebuilt in setUp before every test, so each test starts from the same seeded values.
     */
    AppSettings prefs;

    @Before
    public void setUp() {
        // Built on the application the activities use, which is what lets the assertions see what
        // the screens stored.
        prefs = new AppSettings(RuntimeEnvironment.getApplication());
        // Marks setup as done and stores PIN "1234". The later PIN test relies on "1234" being
        // refused once it has been changed.
        prefs.setPasswordSet(true);
        prefs.setPin("1234");
        prefs.setPattern("0125");
        prefs.setRecoveryCode("4321");
    }

    static CAPL_SettingActivity openSettings() {
        // setup() takes the activity through create, start and resume, so its views are bound and
        // its click listeners attached before a test clicks anything.
        return Robolectric.buildActivity(CAPL_SettingActivity.class).setup().get();
    }

    static boolean shows(ImageView view, int drawable) {
        // Compares the resource id the drawable was created from, because two drawables loaded
        // from the same resource are not equal as objects.
        return shadowOf(view.getDrawable()).getCreatedFromResId() == drawable;
    }

    static boolean on(ImageView view) {
        // Only the app-lock "on" icon counts as on; any other drawable reads as off.
        return shows(view, R.drawable.capl_ic_swtch_applock_on);
    }

    /** The row at the adapter position, once the list has laid out. */
    static View row(RecyclerView list, int position) {
        // Runs the pending layout work on the main looper. Until the list has laid out,
        // findViewHolderForAdapterPosition returns null and the itemView access would throw.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void eachSwitchShowsItsStoredStateAndFlipsIt() {
        // Written with commit before the activity opens, so these two switches start on. The loop
        // then checks flips from true to false as well as from false to true.
        prefs.editor.putBoolean("THEIF_ENABLE", true).putBoolean("SOUND_SUCC_UNLOCK_ENABLE", true).commit();
        CAPL_SettingActivity s = openSettings();
        // Each pair holds a switch icon and a supplier that rereads its stored flag, so after a
        // click the supplier reports the new stored value rather than a cached one.
        Object[][] switches = {
                {s.binding.switchAppLock, (BooleanSupplier) prefs::isAppLockEnabled},
                {s.binding.switchInvisiblePattern, (BooleanSupplier) prefs::isInvisiblePatternEnabled},
                {s.binding.switchNewAppAlert, (BooleanSupplier) prefs::isNewAppAlertEnabled},
                {s.binding.unlockSoundSwitch, (BooleanSupplier) prefs::isUnlockSoundEnabled},
                {s.binding.switchUnsuccessSound, (BooleanSupplier) prefs::isUnsuccessSoundEnabled},
                {s.binding.switchThief, (BooleanSupplier) prefs::isThiefEnabled},
                {s.binding.switchSuccessUnlock, (BooleanSupplier) prefs::isSuccessUnlockEnabled},
                {s.binding.switchUnsuccessUnlock, (BooleanSupplier) prefs::isUnsuccessUnlockEnabled},
                {s.binding.switchVault, (BooleanSupplier) prefs::isVaultEnabled},
                {s.binding.switchPatternLock, (BooleanSupplier) prefs::isPatternLockEnabled}};
        for (Object[] row : switches) {
            ImageView view = (ImageView) row[0];
            BooleanSupplier stored = (BooleanSupplier) row[1];
            // Example: if the stored flag is true, the icon must show on; after one click the flag
            // reads false and the icon shows off.
            boolean before = stored.getAsBoolean();
            assertEquals(before, on(view));
            view.performClick();
            assertEquals(!before, stored.getAsBoolean());
            assertEquals(!before, on(view));
        }
    }

    @Test
    public void patternAndPinSwitchesChooseTheLockTypeTheLockScreensRead() {
        CAPL_SettingActivity s = openSettings();
        // Lock type 0 means pattern and 1 means PIN. The PIN switch toggles between them, and the
        // pattern switch icon always shows the opposite state.
        s.binding.switchPinLock.performClick();
        assertEquals(1, prefs.getLockType());
        assertTrue(on(s.binding.switchPinLock));
        assertFalse(on(s.binding.switchPatternLock));
        s.binding.switchPinLock.performClick();
        assertEquals(0, prefs.getLockType());
        assertTrue(on(s.binding.switchPatternLock));

        // With no PIN stored the switch still flips, and says to set one up.
        prefs.editor.putInt("PIN_LENGTH", 0).commit();
        s.binding.switchPinLock.performClick();
        assertEquals(1, prefs.getLockType());
        assertEquals(s.getString(R.string.please_first_setup_passcode), ShadowToast.getTextOfLatestToast());
        // Switches back so the lock type returns to pattern.
        s.binding.switchPinLock.performClick();
        assertEquals(0, prefs.getLockType());
    }

    @Test
    public void fingerprintTurnsOnOnlyWithASensorAndAnEnrolledFinger() {
        CAPL_SettingActivity s = openSettings();
        // The emulated device has no fingerprint feature by default, so the first tap is refused
        // with the not-supported toast and the flag stays false.
        s.binding.switchFingerprint.performClick();
        assertFalse(prefs.isFingerprintEnabled());
        assertEquals(s.getString(R.string.finger_not_supperted), ShadowToast.getTextOfLatestToast());

        // Declaring the feature and detected hardware is not enough on its own. With no enrolled
        // finger, the tap still fails, this time with the set-up-finger toast.
        shadowOf(s.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager sensor = Shadow.extract(s.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        s.binding.switchFingerprint.performClick();
        assertFalse(prefs.isFingerprintEnabled());
        assertEquals(s.getString(R.string.please_first_setup_finger), ShadowToast.getTextOfLatestToast());

        // Only once one finger is enrolled does the tap store true and show the on icon. The three
        // conditions are checked in order: feature, hardware, then enrolment.
        sensor.setDefaultFingerprints(1);
        s.binding.switchFingerprint.performClick();
        assertTrue(prefs.isFingerprintEnabled());
        assertTrue(on(s.binding.switchFingerprint));
    }

    @Test
    public void sectionsOpenFromTheirRowsAndCloseFromTheirArrows() {
        CAPL_SettingActivity s = openSettings();
        // Each triple is the opening row, its arrow and the panel it shows. The first comes from
        // the binding and the other two from settingsLayout.
        View[][] sections = {{s.binding.optionButton, s.binding.dropdownIcon, s.binding.expandableLayout},
                {s.settingsLayout.firstItem, s.settingsLayout.arrowIcon, s.settingsLayout.subPanel},
                {s.settingsLayout.secondItem, s.settingsLayout.panelArrow, s.settingsLayout.panel}};
        for (View[] section : sections) {
            // Every panel starts hidden. Tapping the row shows it and turns the arrow up, and
            // tapping the arrow hides it and turns the arrow down again.
            assertEquals(View.GONE, section[2].getVisibility());
            section[0].performClick();
            assertEquals(View.VISIBLE, section[2].getVisibility());
            assertTrue(shows((ImageView) section[1], R.drawable.capl_ic_drop_up));
            section[1].performClick();
            assertEquals(View.GONE, section[2].getVisibility());
            assertTrue(shows((ImageView) section[1], R.drawable.capl_ic_drop_down));
        }
    }

    @Test
    public void autoDeleteDaysRefuseAnEmptyFieldAndZero() {
        CAPL_SettingActivity s = openSettings();
        s.findViewById(R.id.lytDeleteDays).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText days = dialog.findViewById(R.id.edtDays);
        // The dialog opens filled with the current day count, 7, which is also the value every
        // refused input must leave stored.
        assertEquals("7", days.getText().toString());
        // A field holding only a space gets the empty-field message, not the invalid-days one.
        days.setText(" ");
        dialog.findViewById(R.id.tvSave).performClick();
        assertEquals(s.getString(R.string.please_enter_day), ShadowToast.getTextOfLatestToast());
        // Zero is refused with the invalid-days message, and the dialog stays open so the user can
        // correct it.
        days.setText("0");
        dialog.findViewById(R.id.tvSave).performClick();
        assertEquals(s.getString(R.string.invaild_days), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(7, prefs.getAutoDeleteDays());
        // "00" has the value zero, and "99999999999" is beyond the int range. Both get the
        // invalid-days message instead of being saved or throwing, and 7 stays stored.
        for (String refused : new String[]{"00", "99999999999"}) {
            days.setText(refused);
            dialog.findViewById(R.id.tvSave).performClick();
            assertEquals(s.getString(R.string.invaild_days), ShadowToast.getTextOfLatestToast());
            assertEquals(7, prefs.getAutoDeleteDays());
        }

        // A valid count closes the dialog, stores 15 and updates the summary text on the settings
        // screen.
        days.setText("15");
        dialog.findViewById(R.id.tvSave).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(15, prefs.getAutoDeleteDays());
        assertEquals("15", s.deleteDaysText.getText().toString());
    }

    @Test
    public void everyUnlockAttemptRowSavesTheLimitThatTheSheetReadsBack() {
        CAPL_SettingActivity s = openSettings();
        // The row and radio arrays are index-aligned, so limit n uses entry n-1. For example,
        // limit 2 taps ll2FailAttempt and expects rb2FailAttempt to be checked.
        int[] rows = {R.id.ll1FailAttempt, R.id.ll2FailAttempt, R.id.ll3FailAttempt, R.id.ll4FailAttempt};
        int[] radios = {R.id.rb1FailAttempt, R.id.rb2FailAttempt, R.id.rb3FailAttempt, R.id.rb4FailAttempt};
        // Counting down means each pass after the first stores a different limit from the pass
        // before, so a leftover value cannot satisfy the assertions.
        for (int limit = 4; limit >= 1; limit--) {
            s.findViewById(R.id.lytUnlockAttempts).performClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            // Choosing a row closes the sheet, saves the limit and updates the summary. Reopening
            // the sheet must then check that limit's radio.
            sheet.findViewById(rows[limit - 1]).performClick();
            assertFalse(sheet.isShowing());
            assertEquals(limit, prefs.getUnlockAttemptLimit());
            assertEquals(String.valueOf(limit), s.attemptsText.getText().toString());
            s.findViewById(R.id.lytUnlockAttempts).performClick();
            assertTrue(((RadioButton) ShadowDialog.getLatestDialog().findViewById(radios[limit - 1])).isChecked());
        }
    }

    @Test
    public void changedPinPatternAndRecoveryCodeAreWhatTheLockScreensAskFor() {
        CAPL_SettingActivity s = openSettings();
        s.findViewById(R.id.lytChangePin).performClick();
        CAPL_ChangePinActivity pin = FirstRunTest.open(shadowOf(s).getNextStartedActivity(), CAPL_ChangePinActivity.class);
        // The new PIN is entered twice, the second entry confirming the first, and only then does
        // the change screen finish.
        FirstRunTest.pressPin(pin, "5555");
        FirstRunTest.pressPin(pin, "5555");
        assertTrue(pin.isFinishing());
        s.findViewById(R.id.lytChangePattern).performClick();
        CAPL_ChangePatternActivity pattern = FirstRunTest.open(shadowOf(s).getNextStartedActivity(), CAPL_ChangePatternActivity.class);
        // The same four-node pattern is drawn twice to confirm it, as with the PIN.
        FirstRunTest.draw(pattern.patternLockView, 0, 3, 6, 7);
        FirstRunTest.draw(pattern.patternLockView, 0, 3, 6, 7);
        assertTrue(pattern.isFinishing());
        s.findViewById(R.id.lytChangeRecoveryCode).performClick();
        CAPL_ChangeRecoveryCodeActvity code = FirstRunTest.open(shadowOf(s).getNextStartedActivity(), CAPL_ChangeRecoveryCodeActvity.class);
        ((EditText) code.findViewById(R.id.edtCode)).setText("9999");
        // Saving the recovery code finishes the screen without starting any other activity.
        code.findViewById(R.id.btnSave).performClick();
        assertTrue(code.isFinishing());
        assertNull(shadowOf(code).getNextStartedActivity());

        // Lock screens built fresh read the stored values: the old PIN "1234" starts nothing,
        // while "5555" opens the main screen.
        CAPL_PinActivity pinLock = Robolectric.buildActivity(CAPL_PinActivity.class).setup().get();
        FirstRunTest.pressPin(pinLock, "1234");
        assertNull(EntryLockTest.next(pinLock));
        FirstRunTest.pressPin(pinLock, "5555");
        assertEquals(CAPL_MainActivity.class.getName(), EntryLockTest.next(pinLock));
        CAPL_PatternActivity patternLock = Robolectric.buildActivity(CAPL_PatternActivity.class).setup().get();
        // The changed pattern alone opens the main screen from the pattern lock.
        FirstRunTest.draw(patternLock.patternLockView, 0, 3, 6, 7);
        assertEquals(CAPL_MainActivity.class.getName(), EntryLockTest.next(patternLock));
        CAPL_ForgetRecoveryCodeActvity forget = Robolectric.buildActivity(CAPL_ForgetRecoveryCodeActvity.class).setup().get();
        ((EditText) forget.findViewById(R.id.edtCode)).setText("9999");
        // Resetting with the new recovery code leads to first-time pattern setup.
        forget.findViewById(R.id.btnReset).performClick();
        assertEquals(CAPL_FirstTimePatternActivity.class.getName(), EntryLockTest.next(forget));
    }

    @Test
    public void aPickedFakeIconIsTheOnlyLauncherEntry() {
        CAPL_MainActivity main = Robolectric.buildActivity(CAPL_MainActivity.class).setup().get();
        main.findViewById(R.id.tvFakeIcon).performClick();
        CAPL_FakeIconActivity fake = FirstRunTest.open(shadowOf(main).getNextStartedActivity(), CAPL_FakeIconActivity.class);
        // Row 3 is the calendar icon, as the alias check and the stored index below show.
        row(fake.findViewById(R.id.rvFakeIcon), 3).performClick();

        PackageManager pm = fake.getPackageManager();
        // Every alias except the calendar one is disabled, so the launcher offers a single entry
        // for the app.
        for (Class<?> alias : CAPL_FakeIconActivity.ALIASES) {
            assertEquals(alias == CAPL_CalendarIcon.class ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                    : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(new ComponentName(fake, alias)));
        }
        // The chosen row index is stored, the overlay is hidden again, and the screen finishes.
        assertEquals(3, prefs.preferences.getInt("FAKE_ICON", 0));
        assertEquals(View.GONE, fake.binding.overlayView.getVisibility());
        assertTrue(fake.isFinishing());
    }

    @Test
    public void theDefaultIconIsTheLauncherOfAFreshInstall() {
        // On a fresh install no component setting has been changed, so the launch intent resolves
        // from the manifest alone.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(CAPL_DefaultIcon.class.getName(), launch.getComponent().getClassName());
    }

    @Test
    public void themesScreenSetsTheThemeAndItsColourOrImagesForTheLockScreens() {
        CAPL_SettingActivity s = openSettings();
        s.findViewById(R.id.lytThemes).performClick();
        CAPL_ThemesActivity themes = FirstRunTest.open(shadowOf(s).getNextStartedActivity(), CAPL_ThemesActivity.class);
        ((ViewGroup) themes.findViewById(R.id.lytColors)).getChildAt(2).performClick();
        // The third colour swatch (child 2) sets lock theme 1. A colour pattern screen built
        // afterwards paints its root with that swatch's colour.
        assertEquals(1, prefs.getLockTheme());
        CAPL_ColorPatternActivity color = Robolectric.buildActivity(CAPL_ColorPatternActivity.class).setup().get();
        assertEquals(0xFF1B5E20, ((ColorDrawable) color.rootLayout.getBackground()).getColor());

        ((ViewGroup) themes.findViewById(R.id.lytImages)).getChildAt(1).performClick();
        // The second image choice (child 1) sets theme 2 and stores the drawable names the PIN and
        // pattern screens use for their dots.
        assertEquals(2, prefs.getLockTheme());
        assertEquals("capl_pin_dot_empty_circle", prefs.getPinIconName());
        assertEquals("capl_pin_dot_filled", prefs.getPatternSelectedIconName());

        // The default button returns the lock theme to 0.
        themes.findViewById(R.id.tvDefault).performClick();
        assertEquals(0, prefs.getLockTheme());
    }

    @Test
    public void languageListShowsTheSavedLanguageAndTheNextScreenUsesAPickedOne() {
        // Saving French before the screen opens makes the list preselect its entry, at index 1 of
        // the offered languages.
        prefs.setLanguage("fr");
        CAPL_SettingActivity s = openSettings();
        s.findViewById(R.id.lytLanguage).performClick();
        CAPL_LanguageActivity language = FirstRunTest.open(shadowOf(s).getNextStartedActivity(), CAPL_LanguageActivity.class);
        RecyclerView list = language.findViewById(R.id.rvLanguage);
        assertEquals(1, language.adapter.selectedIndex);
        // Each language offered besides English has the app's strings in it.
        for (String code : CAPL_LanguageActivity.CODES) {
            Configuration config = new Configuration();
            config.setLocale(new Locale(code));
            assertEquals(code.equals("en"), language.createConfigurationContext(config).getString(R.string.locked_apps).equals("Locked apps"));
        }
        // Tapping row 0 saves "en" and moves the selection to that row.
        row(list, 0).performClick();
        assertEquals("en", prefs.getLanguage());
        assertEquals(0, language.adapter.selectedIndex);

        // An activity created after the pick runs with the saved language in its resource
        // configuration.
        CAPL_PinActivity pin = Robolectric.buildActivity(CAPL_PinActivity.class).setup().get();
        assertEquals("en", pin.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
