/*
 * Runs one polling pass of the app lock for CAPL_LockerService and ends by posting
 * CAPL_LockerService.restartTask on the service handler after 1500 ms. A pass may delete expired
 * files, records the keyguard state, takes the last app moved to the foreground in the past 10
 * seconds, and looks up whether that package is locked. If it is locked and the shared AppState
 * fields do not mark it as just unlocked, it launches the pattern or PIN lock activity chosen by
 * lock type and theme. It also starts the screen lock controller once.
 */
package app.lock;

import android.app.KeyguardManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ads.control.admob.AppOpenManager;
import com.zennolix.password.lockprivate.CAPL_application.CAPL_MyApplication;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_appslockscreen.CAPL_AppColorPatternLockActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_appslockscreen.CAPL_AppColorPinLockActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_appslockscreen.CAPL_AppCustomPatternLockActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_appslockscreen.CAPL_AppCustomPinLockActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_appslockscreen.CAPL_AppPatternLockActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_appslockscreen.CAPL_AppPinLockActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_service.CAPL_LockerService;

import java.text.ParseException;

import app.lockscreen.LockScreenController;
import utils.AppState;

/**
 * Keeps foregroundApp across runs, so the last known front app carries over only when the same
 * instance runs again.
 */
public class LockCheckTask implements Runnable {
    public final CAPL_LockerService service;
    // The app in front stays the last one moved there, also once its event leaves the window.
    public String foregroundApp = "";

    public LockCheckTask(CAPL_LockerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // Expired-file cleanup comes first; a ParseException is only printed, so the lock check
        // below still runs.
        if (this.service.prefs.shouldDeleteExpiredFiles()) {
            try {
                CAPL_LockerService.deleteExpiredFiles(this.service);
            } catch (ParseException e) { e.printStackTrace(); }
        }

        // Overwritten each pass with inKeyguardRestrictedInputMode, which is true while the
        // keyguard restricts input, such as on the lock screen.
        CAPL_LockerService.serviceRunning = ((KeyguardManager) service.getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode();
        // Find the last app moved to the foreground in the past 10 seconds
        String currentApp = foregroundApp;
        UsageStatsManager usm = (UsageStatsManager) service.getSystemService(Context.USAGE_STATS_SERVICE);
        long time = System.currentTimeMillis();
        // One Event instance is refilled in place by each getNextEvent call instead of allocating
        // one per event.
        UsageEvents.Event currentEvent = new UsageEvents.Event();
        // Window is 1000 * 10 = 10000 ms ending now; the loop keeps the last foreground event, so
        // the latest app wins and the previous one stays if none moved.
        UsageEvents usageEvents = usm.queryEvents(time - 1000 * 10, time);
        while (usageEvents.hasNextEvent()) {
            usageEvents.getNextEvent(currentEvent);
            if (currentEvent.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                currentApp = currentEvent.getPackageName();
            }
        }
        foregroundApp = currentApp;
        // Maps a null name to an empty string so the equals calls below cannot throw.
        String packageName = TextUtils.isEmpty(currentApp) ? "" : currentApp;
        boolean locked;
        // System Settings has its own switch; any other package counts as locked only when a
        // boolean preference keyed by its package name is true, default false.
        if (packageName.equals("com.android.settings")) {
            locked = service.prefs.isSettingLockEnabled();
        } else {
            locked = service.prefs.preferences.getBoolean(packageName, false);
        }

        // Forget the unlocked state once another app comes to the front
        if (!AppState.unlockedPackage.equals(packageName)) {
            AppState.unlocked = false;
            AppState.unlockedPackage = "";
        } else if (!AppState.unlocked) {
            AppState.unlocked = false;
            AppState.lastLockedPackage = "";
            AppState.unlockedPackage = "";
        }
        // Because && binds tighter than ||, the last part reads as (SET_LOCK and app lock both on)
        // or the package is Settings; the middle part skips a package that was last locked and is
        // now unlocked.
        if (locked && (!AppState.lastLockedPackage.equalsIgnoreCase(packageName) || !AppState.unlocked)
                && (service.prefs.preferences.getBoolean("SET_LOCK", false) && service.prefs.isAppLockEnabled()
                || packageName.equals("com.android.settings"))) {
            // All six lock activity classes go through AppOpenManager.k().h before launching,
            // whichever one is launched below.
            AppOpenManager.k().h(CAPL_AppPatternLockActivity.class);
            AppOpenManager.k().h(CAPL_AppColorPatternLockActivity.class);
            AppOpenManager.k().h(CAPL_AppCustomPatternLockActivity.class);
            AppOpenManager.k().h(CAPL_AppPinLockActivity.class);
            AppOpenManager.k().h(CAPL_AppColorPinLockActivity.class);
            AppOpenManager.k().h(CAPL_AppCustomPinLockActivity.class);
            Intent intent;
            // Lock type 0 picks the pattern screens and any other value the PIN screens; theme 0,
            // 1 or 2 picks the plain, Color or Custom variant, and any other theme launches
            // nothing and leaves lastLockedPackage unchanged.
            if (service.prefs.getLockType() == 0) {
                if (service.prefs.getLockTheme() == 0) {
                    intent = new Intent(service.context, CAPL_AppPatternLockActivity.class);
                    // The package goes to the lock activity under the PrivateAppLock_GET_PACKAGEID
                    // extra.
                    intent.putExtra("PrivateAppLock_GET_PACKAGEID", packageName);
                    // NEW_TASK is needed because the activity is started from a service context,
                    // not from an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    // CLEAR_TASK, added only when AppOpenManager.e is false, works only together
                    // with the NEW_TASK flag set above.
                    if (!AppOpenManager.e)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    service.startActivity(intent);
                    // With lastLockedPackage set, later passes relaunch for this package only
                    // while AppState.unlocked is false.
                    AppState.lastLockedPackage = packageName;

                } else if (service.prefs.getLockTheme() == 1) {
                    intent = new Intent(service.context, CAPL_AppColorPatternLockActivity.class);
                    intent.putExtra("PrivateAppLock_GET_PACKAGEID", packageName);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    if (!AppOpenManager.e)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    service.startActivity(intent);
                    AppState.lastLockedPackage = packageName;

                } else if (service.prefs.getLockTheme() == 2) {
                    intent = new Intent(service.context, CAPL_AppCustomPatternLockActivity.class);
                    intent.putExtra("PrivateAppLock_GET_PACKAGEID", packageName);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    if (!AppOpenManager.e)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    service.startActivity(intent);
                    AppState.lastLockedPackage = packageName;

                }

            } else {
                if (service.prefs.getLockTheme() == 0) {
                    intent = new Intent(service.context, CAPL_AppPinLockActivity.class);
                    intent.putExtra("PrivateAppLock_GET_PACKAGEID", packageName);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    if (!AppOpenManager.e)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    service.startActivity(intent);
                    AppState.lastLockedPackage = packageName;

                } else if (service.prefs.getLockTheme() == 1) {
                    intent = new Intent(service.context, CAPL_AppColorPinLockActivity.class);
                    intent.putExtra("PrivateAppLock_GET_PACKAGEID", packageName);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    if (!AppOpenManager.e)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    service.startActivity(intent);
                    AppState.lastLockedPackage = packageName;

                } else if (service.prefs.getLockTheme() == 2) {
                    intent = new Intent(service.context, CAPL_AppCustomPinLockActivity.class);
                    intent.putExtra("PrivateAppLock_GET_PACKAGEID", packageName);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    if (!AppOpenManager.e)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    service.startActivity(intent);
                    AppState.lastLockedPackage = packageName;

                }
            }
        }
        try {
            // Runs once: the flag is saved only after start() returns, so an exception leaves it
            // unset and the next pass tries again.
            if (!this.service.prefs.isScreenLockInitialized()) {
                LockScreenController controller1 = LockScreenController.getInstance();
                controller1.context = CAPL_MyApplication.appContext;
                controller1.initialize();
                LockScreenController controller2 = LockScreenController.getInstance();
                controller2.context = CAPL_MyApplication.appContext;
                controller2.start();
                this.service.prefs.setScreenLockInitialized(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posted after the try, so the next pass is scheduled even if screen-lock setup threw; an
        // uncaught exception earlier in run returns before this line and posts nothing.
        this.service.handler.postDelayed(CAPL_LockerService.restartTask, 1500);
    }
}
