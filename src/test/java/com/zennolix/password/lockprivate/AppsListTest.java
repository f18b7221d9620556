/*
 * Robolectric tests that drive the recommended-apps and locked-apps list screens, opened through
 * the main screen's cards, against four fake launcher apps registered in the shadow package
 * manager. setUp installs those apps, grants the overlay and usage-access permissions, runs
 * AsyncTask work inline, and resets the static AppState unlock fields. Each test first writes lock
 * state through AppSettings. It then clicks rows, the search box and the lock-all or unlock-all
 * dialogs, draining the main looper for search results and click animations. Finally it checks
 * AppSettings and the adapter's filteredApps. One test also runs CAPL_LockerService and feeds it
 * usage events to see whether it starts a lock screen.
 */
package com.zennolix.password.lockprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_AppsListActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_FirstTimePatternActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_LockedAppsListActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_MainActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_ShowPwdActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_appslockscreen.CAPL_AppPatternLockActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_appslockscreen.CAPL_SingleAppPatternLockActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_appslockscreen.CAPL_SingleAppPinLockActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_service.CAPL_LockerService;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_views.CAPL_patternlockview.CAPL_PatternLockView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.model.AppItem;
import utils.AppSettings;
import utils.AppState;
import utils.AppUtils;

/**
 * The recommended and locked lists, opened from the main screen's cards, on apps installed here.
 */
@RunWith(RobolectricTestRunner.class)
public class AppsListTest {
    /**
     * Package names of the fake apps. Their labels Mail, Chat, Game and Notes are what rows show
     * and what names() returns, and every expected list below is in label order.
     */
    static final String MAIL = "com.example.mail", CHAT = "com.example.chat", GAME = "com.example.game",
            NOTES = "com.example.notes";
    Application app;
    AppSettings settings;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Tests write lock state through this AppSettings before any screen opens, so each screen
        // reads it when it loads.
        settings = new AppSettings(app);
        install(MAIL, "Mail");
        install(CHAT, "Chat");
        install(GAME, "Game");
        install(NOTES, "Notes");
        // Both permissions are granted before any screen or the service starts, so they run with
        // both already allowed.
        grantLockerPermissions(app);
        // AsyncTask work now runs on the calling thread, so a list loaded through an AsyncTask is
        // already filled when setup() returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // These fields are static and outlive a single test, so resetting them keeps one test's
        // unlock from carrying into the next.
        AppState.unlocked = false;
        AppState.unlockedPackage = "";
    }

    /**
     * Registers a package with a plain label, a red icon and one MAIN/LAUNCHER activity, so
     * queries for launchable apps return it.
     */
    void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).setApplicationIcon(pkg, new ColorDrawable(Color.RED));
        // The launcher filter is attached to a component named pkg + ".MainActivity". The activity
        // is added first, so the filter has a component to attach to.
        ComponentName main = new ComponentName(pkg, pkg + ".MainActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    <T extends Activity> T fromMain(int card, Class<T> type) {
        // Builds and fully starts the main screen, then clicks the given card. FirstRunTest.open
        // asserts that the started intent targets type before it builds that activity with the
        // intent.
        CAPL_MainActivity main = Robolectric.buildActivity(CAPL_MainActivity.class).setup().get();
        main.findViewById(card).performClick();
        return FirstRunTest.open(shadowOf(main).getNextStartedActivity(), type);
    }

    /**
     * Keeps list order, so a whole list can be compared with Arrays.asList in one assert.
     */
    static List<String> names(List<AppItem> apps) {
        List<String> names = new ArrayList<>();
        for (AppItem item : apps) names.add(item.name);
        return names;
    }

    /** Idles the main thread until done holds; the search filter works on its own thread. */
    /** The locker's permissions: drawing over other apps and usage access. */
    static void grantLockerPermissions(Application app) {
        // Lets the locker's overlay-permission check pass.
        ShadowSettings.setCanDrawOverlays(true);
        // Allows the usage-stats app-op for this app's own uid and package name.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode("android:get_usage_stats",
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

        /**
         * Polls at most 400 times, sleeping 5 ms and draining the main looper each round, so
         * results posted back from the filter's worker thread get delivered. That gives roughly
         * two seconds before assertTrue fails.
         */
        static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Drains the main looper so pending adapter and layout work lands, then returns the first
     * attached child whose tvName text equals name. Only rows that are currently laid out are
     * searched.
     */
    static View row(RecyclerView list, String name) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tvName)).getText().toString().equals(name)) return row;
        }
        throw new AssertionError(name + " not shown");
    }

    /** A click that plays its view's animation first: lets the animation end. */
    static void afterAnimation() {
        // Advances the paused main looper by one second, which runs the animation frames and end
        // callbacks that fall within that span.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void recommendedAppsListsSearchesAndLocksOneOrAll() throws Exception {
        // Game is locked before the screen opens, so the recommended list leaves it out.
        settings.setLocked(GAME, true);
        CAPL_AppsListActivity apps = fromMain(R.id.cvRecommendedApps, CAPL_AppsListActivity.class);
        RecyclerView list = apps.findViewById(R.id.rvApps);
        assertEquals(Arrays.asList("Chat", "Mail", "Notes"), names(apps.adapter.filteredApps));

        // "MA" matches only "Mail", so the search ignores letter case. Game, Chat and Notes do not
        // contain that pair of letters.
        apps.searchBinding.searchInput.setText("MA");
        // The filtered result arrives from another thread, so the test waits until exactly one row
        // is laid out.
        await(() -> list.getChildCount() == 1);
        assertEquals(Arrays.asList("Mail"), names(apps.adapter.filteredApps));
        // Closing the search restores all three unlocked apps.
        apps.findViewById(R.id.ivCloseSearch).performClick();
        await(() -> list.getChildCount() == 3);

        // No password yet: first-run setup opens instead.
        row(list, "Mail").findViewById(R.id.ivUnloked).performClick();
        // No password is set yet, so the lock tap opens first-time pattern setup instead of
        // locking Mail.
        assertEquals(CAPL_FirstTimePatternActivity.class.getName(),
                shadowOf(apps).getNextStartedActivity().getComponent().getClassName());
        // With a password flagged as set, the same tap locks Mail. The lock and row removal come
        // only after the click animation ends.
        settings.setPasswordSet(true);
        row(list, "Mail").findViewById(R.id.ivUnloked).performClick();
        afterAnimation();
        assertTrue(settings.isLocked(MAIL));
        assertEquals(Arrays.asList("Chat", "Notes"), names(apps.adapter.filteredApps));

        // btnAll opens lockAllDialog. Cancel closes it, and Chat stays unlocked.
        apps.findViewById(R.id.btnAll).performClick();
        Dialog confirm = apps.lockAllDialog;
        confirm.findViewById(R.id.btnCancel).performClick();
        assertFalse(confirm.isShowing());
        assertFalse(settings.isLocked(CHAT));

        // Confirming with btnLock locks both remaining apps. The list is left with no rows and
        // emptyView becomes visible.
        apps.findViewById(R.id.btnAll).performClick();
        apps.lockAllDialog.findViewById(R.id.btnLock).performClick();
        afterAnimation();
        assertFalse(apps.lockAllDialog.isShowing());
        assertTrue(settings.isLocked(CHAT) && settings.isLocked(NOTES));
        assertEquals(0, list.getChildCount());
        assertEquals(View.VISIBLE, apps.emptyView.getVisibility());
    }

    @Test
    public void recommendedAppTappedTwiceLocksOnlyIt() throws Exception {
        // A password is set, so taps lock directly instead of opening setup.
        settings.setPasswordSet(true);
        CAPL_AppsListActivity apps = fromMain(R.id.cvRecommendedApps, CAPL_AppsListActivity.class);
        RecyclerView list = apps.findViewById(R.id.rvApps);
        // The same icon view is clicked twice before its animation ends.
        View lock = row(list, "Mail").findViewById(R.id.ivUnloked);
        lock.performClick();
        lock.performClick();
        afterAnimation();
        // Only Mail leaves the list. The second tap neither undoes the lock nor locks another row,
        // and Game stays because it is unlocked in this test.
        assertEquals(Arrays.asList("Chat", "Game", "Notes"), names(apps.adapter.filteredApps));
    }

    @Test
    public void lockedAppsListsSearchesAndUnlocksOneOrAllWhichTheServiceThenLeavesAlone() throws Exception {
        settings.setPasswordSet(true);
        // Mail, Chat and Game are locked, and Notes stays unlocked.
        for (String pkg : new String[] {MAIL, CHAT, GAME}) settings.setLocked(pkg, true);
        CAPL_LockedAppsListActivity locked = fromMain(R.id.cvLockedApps, CAPL_LockedAppsListActivity.class);
        // Takes the service intent started while the screens opened, then runs onCreate and one
        // start command. The service can then see the usage events added below.
        Robolectric.buildService(CAPL_LockerService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // Before any unlocking, bringing Mail to the front makes the service start a lock screen
        // that carries Mail's package under the extra "PrivateAppLock_GET_PACKAGEID".
        assertEquals(MAIL, toFrontAndNextLock(MAIL).getStringExtra("PrivateAppLock_GET_PACKAGEID"));
        RecyclerView list = locked.findViewById(R.id.rvApps);
        // The locked list holds only the three locked apps, sorted by label.
        assertEquals(Arrays.asList("Chat", "Game", "Mail"), names(locked.adapter.filteredApps));

        // "ga" matches only Game. On this screen the search field is reached through
        // searchLayout.searchField.
        locked.searchLayout.searchField.setText("ga");
        await(() -> list.getChildCount() == 1);
        // Tapping the lock icon on a locked row unlocks that app once the animation has run.
        row(list, "Game").findViewById(R.id.ivUnloked).performClick();
        afterAnimation();
        assertFalse(settings.isLocked(GAME));
        locked.findViewById(R.id.ivCloseSearch).performClick();
        // Closing the search leaves Chat and Mail, because Game is no longer locked.
        await(() -> list.getChildCount() == 2);

        // In the unlock-all dialog, tvClose dismisses the dialog without unlocking anything.
        locked.findViewById(R.id.btnAll).performClick();
        locked.lockDialog.findViewById(R.id.tvClose).performClick();
        assertFalse(locked.lockDialog.isShowing());
        assertTrue(settings.isLocked(MAIL));

        // btnLock confirms the unlock of every remaining app. The list then shows emptyView.
        locked.findViewById(R.id.btnAll).performClick();
        locked.lockDialog.findViewById(R.id.btnLock).performClick();
        afterAnimation();
        assertFalse(locked.lockDialog.isShowing());
        assertFalse(settings.isLocked(MAIL) || settings.isLocked(CHAT));
        assertEquals(View.VISIBLE, locked.emptyView.getVisibility());
        // With Mail unlocked, its next move to the front starts no activity, so the service
        // follows the current lock settings.
        assertNull(toFrontAndNextLock(MAIL));
    }

    /** The app moves to the front; returns the lock screen the service's next pass starts. */
    Intent toFrontAndNextLock(String pkg) throws InterruptedException {
        Thread.sleep(5);
        shadowOf(app.getSystemService(UsageStatsManager.class))
                .addEvent(pkg, System.currentTimeMillis() - 1, UsageEvents.Event.MOVE_TO_FOREGROUND);
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void lockedAppsOwnPasswordIsSetViewedAskedForByTheOverlayAndRemoved() throws Exception {
        // The app lock itself uses pattern "01258". Mail is locked but has no password of its own
        // yet.
        settings.setPasswordSet(true);
        settings.setPattern("01258");
        settings.setLocked(MAIL, true);
        CAPL_LockedAppsListActivity locked = fromMain(R.id.cvLockedApps, CAPL_LockedAppsListActivity.class);
        RecyclerView list = locked.findViewById(R.id.rvApps);

        // A click on the row itself opens an options dialog. Without an own password for Mail,
        // btnChange is hidden.
        row(list, "Mail").performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, options.findViewById(R.id.btnChange).getVisibility());
        // btnSet starts the per-app pattern screen, which FirstRunTest.open checks and builds.
        options.findViewById(R.id.btnSet).performClick();
        CAPL_SingleAppPatternLockActivity pattern = FirstRunTest.open(shadowOf(app).getNextStartedActivity(),
                CAPL_SingleAppPatternLockActivity.class);
        // Drawing 0-1-2-5 twice enters and confirms Mail's own pattern, and the per-app PIN screen
        // opens next.
        FirstRunTest.draw(pattern.patternLockView, 0, 1, 2, 5);
        FirstRunTest.draw(pattern.patternLockView, 0, 1, 2, 5);
        CAPL_SingleAppPinLockActivity pin = FirstRunTest.open(shadowOf(pattern).getNextStartedActivity(),
                CAPL_SingleAppPinLockActivity.class);
        // After the key presses the PIN screen finishes, so Mail's own pattern and PIN are stored.
        OverlayLockTest.press(pin.getWindow().getDecorView(), "11111111");
        assertTrue(pin.isFinishing());

        // The overlay now asks for the app's own pattern, not the app lock's.
        CAPL_AppPatternLockActivity overlay = Robolectric.buildActivity(CAPL_AppPatternLockActivity.class,
                new Intent(app, CAPL_AppPatternLockActivity.class).putExtra("PrivateAppLock_GET_PACKAGEID", MAIL)).setup().get();
        // The app lock's pattern 0-1-2-5-8 leaves AppState.unlocked false. Only Mail's own pattern
        // 0-1-2-5 sets it.
        FirstRunTest.draw(overlay.patternLockView, 0, 1, 2, 5, 8);
        assertFalse(AppState.unlocked);
        FirstRunTest.draw(overlay.patternLockView, 0, 1, 2, 5);
        assertTrue(AppState.unlocked);

        row(list, "Mail").performClick();
        options = ShadowDialog.getLatestDialog();
        // Once Mail has its own record, btnChange is visible.
        assertEquals(View.VISIBLE, options.findViewById(R.id.btnChange).getVisibility());
        // btnView opens CAPL_ShowPwdActivity.
        options.findViewById(R.id.btnView).performClick();
        CAPL_ShowPwdActivity show = FirstRunTest.open(shadowOf(app).getNextStartedActivity(), CAPL_ShowPwdActivity.class);
        StringBuilder shown = new StringBuilder();
        // Joining the ids of the shown cells gives "0125", so the stored own pattern is replayed
        // on the view.
        for (CAPL_PatternLockView.Cell cell : show.patternLockView.pattern) shown.append(cell.getId());
        assertEquals("0125", shown.toString());
        // Only the end of pinText is checked, against the PIN entered above.
        assertTrue(show.pinText.getText().toString().endsWith("1111"));

        row(list, "Mail").performClick();
        // btnRemove drops Mail's own password. selectPackage(MAIL) then loads Mail's record into
        // the static AppUtils.hasPassword, which reads false while Mail stays locked.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRemove).performClick();
        settings.selectPackage(MAIL);
        assertFalse(AppUtils.hasPassword);
        assertTrue(settings.isLocked(MAIL));

        row(list, "Mail").performClick();
        // btnRemoveApp unlocks Mail and removes its row, leaving the adapter empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRemoveApp).performClick();
        assertFalse(settings.isLocked(MAIL));
        assertEquals(0, locked.adapter.getItemCount());
    }

    @Test
    public void ownPasswordIconFollowsTheAppsOwnRecordNotOneWhoseNameContainsIt() throws Exception {
        settings.setLocked(MAIL, true);
        settings.setLocked(CHAT, true);
        // This own record is saved under "com.example.mailbox", whose name contains Mail's
        // package. Chat's record below is saved under Chat's exact package.
        settings.saveLock(MAIL + "box", "0125", "1111", true);
        settings.saveLock(CHAT, "0125", "1111", true);
        CAPL_LockedAppsListActivity locked = fromMain(R.id.cvLockedApps, CAPL_LockedAppsListActivity.class);
        RecyclerView list = locked.findViewById(R.id.rvApps);
        // Mail still shows the unlock icon, so a record counts only for an exact package match.
        // Chat shows the locked icon.
        assertEquals(R.drawable.capl_ic_levelpwd_unlock, icon(row(list, "Mail")));
        assertEquals(R.drawable.capl_ic_levelpwd_locked, icon(row(list, "Chat")));
    }

    static int icon(View row) {
        // Returns the drawable resource id that the row's ivLevelLockPwd background was created
        // from, as the shadow drawable records it.
        return shadowOf(row.findViewById(R.id.ivLevelLockPwd).getBackground()).getCreatedFromResId();
    }
}
