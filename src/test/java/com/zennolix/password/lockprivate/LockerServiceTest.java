/*
 * Drives the app-lock background service and its receivers through Robolectric: starting it,
 * seeing it lock the foreground app, cleaning up old intruder photos, prompting on new installs
 * and restarting after boot. The helpers feed usage events (toFront), advance the service's 1.5 s
 * check loop (nextPass), start the service from a captured intent (startService), and deliver
 * broadcasts. Shared static state in AppState is reset before each test, because the service and
 * the lock screens talk through it. Timing depends on the real wall clock as well as the main
 * looper, so sleeps and idles below must stay in their order.
 */
package com.zennolix.password.lockprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.admin.DeviceAdminReceiver;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_AppNewInstallActivityDialog;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_MainActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_appslockscreen.CAPL_AppColorPinLockActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_appslockscreen.CAPL_AppPatternLockActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_bordcast.CAPL_AppUninstallReceiver;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_service.CAPL_LockerService;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_service.CAPL_ServiceNewInstalledApp;
import com.zennolix.password.lockprivate.CAPL_initialscreens.CAPL_SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import utils.AppSettings;
import utils.AppState;
import utils.StoragePaths;

@RunWith(RobolectricTestRunner.class)
public class LockerServiceTest {
    /**
     * Extra key that carries the target package name in lock-screen and prompt intents.
     */
    static final String EXTRA = "PrivateAppLock_GET_PACKAGEID";
    static final String MAIL = "com.example.mail";
    Application app;
    AppSettings settings;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        settings = new AppSettings(app);
        // AppState is static and outlives a test, so a leftover unlock would stop later tests from
        // locking.
        AppState.unlocked = false;
        AppState.unlockedPackage = "";
        AppState.lastLockedPackage = "";
    }

    /** An app moves to the front ago ms before now (a moment ago by default). */
    void toFront(String packageName, long ago) throws InterruptedException {
        // Sleeping first gives each event a later timestamp than the one before, so the service
        // sees the newest event as the foreground app.
        Thread.sleep(5);
        shadowOf(app.getSystemService(UsageStatsManager.class))
                .addEvent(packageName, System.currentTimeMillis() - ago, UsageEvents.Event.MOVE_TO_FOREGROUND);
    }

    void toFront(String packageName) throws InterruptedException {
        toFront(packageName, 1);
    }

    /** Lets LockCheckTask run its next 1.5 s pass and returns the lock screen it started, if any. */
    Intent nextPass() {
        // getNextStartedActivity returns null when the pass launched nothing, which the tests use
        // to assert that no lock happened.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        return shadowOf(app).getNextStartedActivity();
    }

    CAPL_LockerService startService(Intent intent) {
        // Guards against starting some other service by mistake from a captured intent.
        assertEquals(CAPL_LockerService.class.getName(), intent.getComponent().getClassName());
        // Runs onCreate, then onStartCommand with flags 0 and start id 1.
        return Robolectric.buildService(CAPL_LockerService.class, intent).create().startCommand(0, 1).get();
    }

    void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // The install prompt shows this label, which the prompt test checks as "Game".
        info.applicationInfo.nonLocalizedLabel = "Game";
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(Color.GREEN));
    }

    void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        // Idling the main looper makes receivers run before the caller's assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mainScreenStartsServiceWhichLocksTheAppInFrontUntilAnotherAppComes() throws Exception {
        // A password must be set for locking to happen. Mode 1 with theme 1 is the setup that
        // leads to the color PIN screen asserted below.
        settings.setPasswordSet(true);
        settings.setLockMode(1);
        settings.setLockTheme(1);
        settings.setLocked(MAIL, true);
        Robolectric.buildActivity(CAPL_MainActivity.class).setup();
        // Opening the main screen is what starts the locker service here.
        CAPL_LockerService service = startService(shadowOf(app).getNextStartedService());

        // The foreground notification has id 121; the same id is checked as cancelled when the
        // service is destroyed.
        assertEquals(121, shadowOf(service).getLastForegroundNotificationId());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(CAPL_SplashActivity.class.getName(), tap.getComponent().getClassName());

        // Near the edge of LockCheckTask's 10 s window, so that it can leave it below.
        toFront(MAIL, 9000);
        Intent lock = nextPass();
        assertEquals(CAPL_AppColorPinLockActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals(MAIL, lock.getStringExtra(EXTRA));

        // What the lock screen records on the right PIN. Then no app moves for more than 10 s (the
        // service reads the wall clock) and the mail app opens another of its screens.
        AppState.unlocked = true;
        AppState.unlockedPackage = MAIL;
        // 9 s since the event plus 1.5 s of real sleep exceeds the 10 s window, so the first pass
        // finds no recent event.
        Thread.sleep(1500);
        assertNull(nextPass());
        toFront(MAIL);
        // While MAIL is unlocked, a new screen of the mail app does not lock it again.
        assertNull(nextPass());

        toFront("com.example.other");
        assertNull(nextPass());
        toFront(MAIL);
        // Another app in front ends the unlock, so the mail app's return locks it again.
        assertEquals(MAIL, nextPass().getStringExtra(EXTRA));

        // Detached first, so that only the service's own cancel can take the notification away.
        service.stopForeground(Service.STOP_FOREGROUND_DETACH);
        service.onDestroy();
        assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(121));
    }

    @Test
    public void passDeletesIntruderPhotosOlderThanTheAutoDeleteDaysInAnyLanguage() throws Exception {
        // Date.toString() stays English on a device in another language.
        Locale locale = Locale.getDefault();
        // Germany's locale shows that the age check does not depend on the device language.
        Locale.setDefault(Locale.GERMANY);
        try {
            // Photos older than 7 days are to be deleted.
            settings.editor.putInt("AUTO_DELETE_DAY", 7).commit();
            File photos = app.getExternalFilesDir(StoragePaths.rootFolder + File.separator + StoragePaths.imagesFolder);
            File old = new File(photos, StoragePaths.wrongFolder + File.separator + "old.jpg");
            File recent = new File(photos, StoragePaths.unlockFolder + File.separator + "recent.jpg");
            for (File file : new File[] {old, recent}) {
                file.getParentFile().mkdirs();
                new FileOutputStream(file).close();
            }
            // 8 days is more than the 7-day limit, so old.jpg must go; recent.jpg keeps its fresh
            // timestamp.
            old.setLastModified(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8));
            startService(new Intent(app, CAPL_LockerService.class));
            // One pass of the service is enough to run the cleanup.
            nextPass();
            assertFalse(old.exists());
            assertTrue(recent.exists());
        } finally {
            // The default locale is shared by the whole JVM, so it is restored even if an
            // assertion fails.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void newAppPromptLocksOrStopsAndRemovedAppLeavesTheLockedList() {
        // The service runs throughout, while the package broadcasts below are delivered.
        startService(new Intent(app, CAPL_LockerService.class));
        install("com.example.game");
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game"));

        // The prompt follows the new-app alert, not the app-lock switch.
        settings.editor.putBoolean("APPLOCK_ENABLE", true).putBoolean("NEW_APP_ALERT_ENABLE", false).commit();
        broadcast(added);
        // New-app alert off means no prompt, even with app lock on.
        assertNull(shadowOf(app).getNextStartedService());
        settings.editor.putBoolean("NEW_APP_ALERT_ENABLE", true).commit();
        broadcast(added);
        Intent prompt = shadowOf(app).getNextStartedService();
        assertEquals(CAPL_ServiceNewInstalledApp.class.getName(), prompt.getComponent().getClassName());
        assertEquals("com.example.game", prompt.getStringExtra(EXTRA));

        // Later, Close and Lock each get a fresh prompt service. Checking isLocked before each
        // click shows that Later and Close left the app unlocked.
        for (int button : new int[] {R.id.tvLater, R.id.ivClose, R.id.tvLockApp}) {
            CAPL_ServiceNewInstalledApp service = Robolectric.buildService(CAPL_ServiceNewInstalledApp.class, prompt)
                    .create().startCommand(0, 1).get();
            assertEquals("Game", ((TextView) service.overlayView.findViewById(R.id.tvAppName)).getText().toString());
            assertFalse(settings.isLocked("com.example.game"));
            service.overlayView.findViewById(button).performClick();
            // Every button ends the prompt by stopping its own service.
            assertTrue(shadowOf(service).isStoppedBySelf());
        }
        // Only the Lock button locked the app.
        assertTrue(settings.isLocked("com.example.game"));

        // The locked list is stored as a JSON array of package names.
        settings.editor.putString("PrivateAppLock_PKG_LIST_LOCK_KEY", new Gson().toJson(Arrays.asList("com.example.game", MAIL))).commit();
        broadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.game")));
        assertFalse(settings.isLocked("com.example.game"));
        // Removal rewrites the list without the removed package and keeps the rest in order.
        assertEquals("[\"" + MAIL + "\"]", settings.preferences.getString("PrivateAppLock_PKG_LIST_LOCK_KEY", null));

        // The activity form of the prompt; the removal above left the game unlocked again, so its
        // lock button has something to do.
        CAPL_AppNewInstallActivityDialog dialog = Robolectric.buildActivity(CAPL_AppNewInstallActivityDialog.class,
                new Intent(app, CAPL_AppNewInstallActivityDialog.class).putExtra(EXTRA, "com.example.game")).setup().get();
        assertEquals("Game", dialog.appNameView.getText().toString());
        dialog.lockButton.performClick();
        assertTrue(settings.isLocked("com.example.game"));
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void bootAndRestartAlarmsStartTheServiceAndAdminAndUninstallBroadcastsRun() throws Exception {
        // The boot broadcast starts the locker service.
        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        startService(shadowOf(app).getNextStartedService());
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // Copied, because starting the service inside the loop can add alarms to the live list.
        List<ShadowAlarmManager.ScheduledAlarm> restarts = new ArrayList<>(alarms.getScheduledAlarms());
        long now = System.currentTimeMillis();
        int fired = 0;
        for (ShadowAlarmManager.ScheduledAlarm alarm : restarts) {
            if (alarm.getType() != AlarmManager.RTC_WAKEUP) continue; // the service's own alarms
            // Restart alarms are set more than 14 s ahead.
            assertTrue(alarm.getTriggerAtMs() - now > 14000);
            alarms.fireAlarm(alarm);
            shadowOf(Looper.getMainLooper()).idle();
            // Each fired restart alarm must start the locker service again.
            startService(shadowOf(app).getNextStartedService());
            fired++;
        }
        // Exactly two restart alarms were scheduled.
        assertEquals(2, fired);

        broadcast(new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED));
        // Enabling device admin records the flag and tells the user with a toast.
        assertTrue(settings.preferences.getBoolean("ADMIN_ENABLE", false));
        assertEquals(app.getString(R.string.device_admin_enable), ShadowToast.getTextOfLatestToast());

        // Uninstalling this app, not another, brings up the pattern lock for it.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // The uninstaller screen is on top, as it would be while an app is being uninstalled.
        task.topActivity = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.UninstallerActivity");
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        // Robolectric registers manifest receivers by their actions only, so the package: data is left out.
        broadcast(new Intent("android.intent.action.QUERY_PACKAGE_RESTART")
                .putExtra("android.intent.extra.PACKAGES", new String[] {"com.example.other"}));
        // Another app alone starts no watcher thread, so nothing can lock later.
        assertFalse(Thread.getAllStackTraces().keySet().stream()
                .anyMatch(t -> t instanceof CAPL_AppUninstallReceiver.UninstallWatcherThread));
        broadcast(new Intent("android.intent.action.QUERY_PACKAGE_RESTART")
                .putExtra("android.intent.extra.PACKAGES", new String[] {"com.example.other", app.getPackageName()}));
        Intent lock = null;
        // The watcher runs off the main thread, so this polls up to 100 × 50 ms = 5 s for the lock
        // screen.
        for (int i = 0; i < 100 && lock == null; i++) {
            Thread.sleep(50);
            lock = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(lock);
        // The pattern lock opens for this app's own package.
        assertEquals(CAPL_AppPatternLockActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals(app.getPackageName(), lock.getStringExtra(EXTRA));
    }
}
