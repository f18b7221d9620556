/*
 * Checks the main screen's controls through Robolectric: the setting and device-admin switches,
 * the saved language, menu links, runtime permission requests made through Dexter, and the
 * back-button sequence of rating dialog and exit sheet. Each test gets a fresh CAPL_MainActivity
 * and reads its results from AppSettings, started intents and the latest dialog. answerPermissions
 * plays the user's side of a Dexter permission request, so tests that trigger one must answer it
 * before asserting what follows.
 */
package com.zennolix.password.lockprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_MainActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_SettingActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_bordcast.CAPL_DeviceAdminBroadcastReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;

import utils.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Read after clicks to confirm what each control saved.
     */
    AppSettings prefs;
    CAPL_MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Dexter keeps a request that an earlier test left unanswered in a static instance.
        Field dexter = Dexter.class.getDeclaredField("instance");
        dexter.setAccessible(true);
        // Clearing the static instance stops an unanswered request from an earlier test from
        // blocking the next one.
        dexter.set(null, null);
        prefs = new AppSettings(RuntimeEnvironment.getApplication());
        // A new, fully set-up main screen for every test.
        main = Robolectric.buildActivity(CAPL_MainActivity.class).setup().get();
    }

    Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }

    /** Answers the Dexter request that requestRequiredPermissions started, as the user would. */
    ActivityController<DexterActivity> answerPermissions(boolean grant) {
        // A permission request shows up as a started DexterActivity, which must be built to answer
        // it.
        Intent request = next();
        assertEquals(DexterActivity.class.getName(), request.getComponent().getClassName());
        ActivityController<DexterActivity> dexter = Robolectric.buildActivity(DexterActivity.class, request).setup();
        String[] permissions = CAPL_MainActivity.runtimePermissions();
        // The request must cover every runtime permission the main screen declares.
        assertTrue(Arrays.asList(shadowOf(dexter.get()).getLastRequestedPermission().requestedPermissions).containsAll(Arrays.asList(permissions)));
        // The shadow grant makes later permission checks see the permissions as granted.
        if (grant) shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        int[] results = new int[permissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        dexter.get().onRequestPermissionsResult(42, permissions, results);
        // Idling runs the callbacks Dexter posts to the main looper, so the main screen reacts
        // before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
        // Returned so a caller can destroy the Dexter screen once done.
        return dexter;
    }

    @Test
    public void generalSettingSwitchFlipsTheSettingsLock() {
        // Each click flips the setting lock and swaps the switch image.
        main.binding.generalSettingLayout.switchSetting.performClick();
        assertTrue(prefs.isSettingLockEnabled());
        assertTrue(SettingsTest.shows(main.binding.generalSettingLayout.switchSetting, R.drawable.capl_ic_swtch_generalsetting_on));
        main.binding.generalSettingLayout.switchSetting.performClick();
        assertFalse(prefs.isSettingLockEnabled());
        assertTrue(SettingsTest.shows(main.binding.generalSettingLayout.switchSetting, R.drawable.capl_ic_swtch_off));
    }

    @Test
    public void deviceAdminSwitchAsksTheSystemAndShowsItsAnswer() {
        main.binding.settingsMenu.deviceAdminSwitch.performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.intent.getAction());
        // The system is asked to add this device admin with request code 1003.
        assertEquals(1003, request.requestCode);
        // RESULT_OK plays the user accepting, which turns the switch on.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertTrue(SettingsTest.shows(main.binding.settingsMenu.deviceAdminSwitch, R.drawable.capl_ic_swtch_generalsetting_on));

        // Once enabled, the switch removes the admin without asking.
        ComponentName admin = new ComponentName(main, CAPL_DeviceAdminBroadcastReceiver.class);
        DevicePolicyManager policy = main.getSystemService(DevicePolicyManager.class);
        shadowOf(policy).setActiveAdmin(admin);
        // The state after enabling: an active admin plus the stored flag.
        prefs.editor.putBoolean("ADMIN_ENABLE", true).commit();
        main.binding.settingsMenu.deviceAdminSwitch.performClick();
        // The click removes the admin straight away, with no new request to the system.
        assertFalse(policy.isAdminActive(admin));
        assertTrue(SettingsTest.shows(main.binding.settingsMenu.deviceAdminSwitch, R.drawable.capl_ic_swtch_off));
    }

    @Test
    public void theSavedLanguageShowsTheMainScreenInIt() {
        prefs.setLanguage("fr");
        CAPL_MainActivity french = Robolectric.buildActivity(CAPL_MainActivity.class).setup().get();
        // With "fr" saved, the label comes from the French resources.
        assertEquals("Applis verrouillées", ((TextView) french.findViewById(R.id.cvLockedApps)).getText().toString());
    }

    @Test
    public void menuItemsOpenSettingsAndTheWebsite() {
        main.findViewById(R.id.ivSetting).performClick();
        // The settings icon opens the settings screen.
        assertEquals(CAPL_SettingActivity.class.getName(), next().getComponent().getClassName());
        main.findViewById(R.id.tvWebsite).performClick();
        Intent site = next();
        // The website entry opens the site in a viewer.
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://vendor-site.example/", site.getDataString());
    }

    @Test
    public void grantedPermissionsGoOnToTheOverlayScreen() {
        // With the screen lock on, its preview button asks for the missing permissions first.
        prefs.editor.putBoolean("SET_SCREENLOCK_ENABLE", true).commit();
        main.binding.screenLockSection.primaryButton.performClick();
        answerPermissions(true);
        // Once the permissions are granted, the next step is the overlay permission settings.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, next().getAction());
    }

    @Test
    public void deniedPermissionsAreAskedAgain() {
        for (String permission : CAPL_MainActivity.runtimePermissions()) {
            // With a rationale allowed, a denial is not permanent, so the app may ask again.
            shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        main.requestRequiredPermissions();
        answerPermissions(false);
        // A second Dexter request proves the app asked again; its screen is then destroyed.
        answerPermissions(true).destroy();
    }

    @Test
    public void permanentlyDeniedPermissionsOfferTheAppSettings() {
        // No rationale flag, so Robolectric reports the denial as permanent and the app shows a
        // dialog instead.
        main.requestRequiredPermissions();
        answerPermissions(false);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = next();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The dialog's positive button opens this app's details page in system settings.
        assertEquals("package:" + main.getPackageName(), settings.getDataString());
    }

    @Test
    public void backOffersTheRatingThenTheExitSheet() {
        main.onBackPressed();
        // The first back press shows the rating dialog.
        Dialog rating = ShadowDialog.getLatestDialog();
        rating.findViewById(R.id.btnNegative).performClick();
        assertFalse(rating.isShowing());
        main.onBackPressed();
        // Once the rating has been shown, the next back press shows the exit sheet.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.btnCancel).performClick();
        assertFalse(sheet.isShowing());
        // Cancelling the sheet keeps the main screen open.
        assertFalse(main.isFinishing());
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnExit).performClick();
        // Only the sheet's exit button finishes the screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void fiveStarsAskPlayForAReviewAndFewerOpenAFeedbackMail() {
        main.onBackPressed();
        Dialog rating = ShadowDialog.getLatestDialog();
        ((RatingBar) rating.findViewById(R.id.ratingBar)).setRating(3);
        // Three stars go to feedback mail, not to a rating request.
        rating.findViewById(R.id.btnPositive).performClick();
        Intent mail = next();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The rating is a float, so the subject reads "3.0 Star Rating", URL-encoded in the
        // mailto.
        assertEquals("mailto:" + Uri.encode(main.getString(R.string.feedback_email)) + "?subject=3.0%20Star%20Rating", mail.getDataString());
        // Low ratings are not recorded as rated.
        assertFalse(prefs.isRated());

        // Cleared so the next back press shows the rating dialog again.
        main.ratingShown = false;
        main.onBackPressed();
        rating = ShadowDialog.getLatestDialog();
        ((RatingBar) rating.findViewById(R.id.ratingBar)).setRating(5);
        rating.findViewById(R.id.btnPositive).performClick();
        // Idling lets the asynchronous rating request finish or fail.
        shadowOf(Looper.getMainLooper()).idle();
        // With no Play Store the review request fails, and the app stays as it was.
        assertTrue(prefs.isRated());
        assertFalse(rating.isShowing());
        assertNull(next());
        assertFalse(main.isFinishing());
    }

    @Test
    public void fewerStarsWithNoMailAppStillCloseTheRating() {
        // With activity checks on, starting an intent that no app handles fails, just as it would
        // with no mail app installed.
        shadowOf((Application) RuntimeEnvironment.getApplication()).checkActivities(true);
        main.onBackPressed();
        Dialog rating = ShadowDialog.getLatestDialog();
        ((RatingBar) rating.findViewById(R.id.ratingBar)).setRating(3);
        rating.findViewById(R.id.btnPositive).performClick();
        // The rating dialog still closes after the failed mail intent, and the screen stays open.
        assertFalse(rating.isShowing());
        assertFalse(main.isFinishing());
    }
}
