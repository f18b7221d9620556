/*
 * Robolectric tests that run the app's screens with their ad managers and check what each ad flow
 * shows, when it finishes a screen and what it logs. The ad and billing singletons outlive a test,
 * so their static fields are reset before and after each one and the network is reported as
 * connected. Tests move time with idle, which runs the main looper's delayed work, and move the
 * app between background and front by driving ProcessLifecycleOwner's registry by hand. Switching
 * online off before idling makes a pending load fail. Results are read from view visibility,
 * started intents and messages logged under the AdTracker tag.
 */
package com.zennolix.password.lockprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.ads.control.admob.AppOpenManager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_FirstTimePatternActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_appslockscreen.CAPL_AppPinLockActivity;
import com.zennolix.password.lockprivate.CAPL_initialscreens.CAPL_SplashActivity;
import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity.CAPL_BatteryChargingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ads.InterstitialManager;
import app.admob.SplashAdManager;
import app.ads4.AdManager;
import app.billing.BillingManager;
import app.dialogs.LoadingAdsDialog;
import app.dialogs.ResumeLoadingDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Every test starts connected; tests that need a failed load go offline themselves.
        online(true);
        resetStatics();
        // Cleared so that no instance from an earlier test, with whatever it holds, is seen here.
        SplashAdManager.instance = null;
        InterstitialManager.instance = null;
        // a fresh app-open ad, loaded as the app loads it at its start
        AppOpenManager.k().appOpenAd = null;
        AppOpenManager.k().j(false);
    }

    /** The singletons outlive a test: reset before each (whatever ran first) and after (for the next class). */
    @After
    public void resetStatics() {
        // Type 0 is the default ad path; the MAX splash test and the logging test set 1 for the
        // other path.
        AdManager.getInstance().config.adType = 0;
        // Unpurchased, so screens request ads; only oncePurchasedTheSplashLoadsNoAdAndGoesOnAtOnce
        // sets it true.
        BillingManager.getInstance().isPurchased = false;
        AppOpenManager.c = AppOpenManager.d = AppOpenManager.e = false;
        AppOpenManager.k().q = AppOpenManager.k().o = AppOpenManager.k().wasInBackground = false;
        AppOpenManager.k().g = null;
    }

    void online(boolean online) {
        // Offline means no active network at all, not a disconnected one.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(online
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
    }

    static void idle(long millis) {
        // Advances the main looper's clock by millis and runs every task due by then, so delayed
        // ad timeouts and callbacks fire on the test's thread.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** The app's foreground state, as ProcessLifecycleOwner reports it to the ad code. */
    static LifecycleRegistry process() {
        // ProcessLifecycleOwner's lifecycle is a LifecycleRegistry, so the test can push ON_START,
        // ON_STOP and ON_RESUME itself, as no real process goes to the background here.
        return (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
    }

    static void assertNext(Activity screen, Class<?> next) {
        assertTrue(screen.isFinishing());
        // getNextStartedActivity takes the oldest intent the screen started, so a second call sees
        // the next one.
        assertEquals(next.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    static List<String> adLogs() {
        List<String> logs = new ArrayList<>();
        // Only the message text is kept, in logging order, so tests check membership with
        // contains.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdTracker")) logs.add(item.msg);
        return logs;
    }

    /** The charging screen after its Start button, which asks for the banner. */
    static CAPL_BatteryChargingActivity chargingScreen() {
        CAPL_BatteryChargingActivity charging = Robolectric.buildActivity(CAPL_BatteryChargingActivity.class).setup().get();
        // The latest dialog is the one the charging screen showed during setup; clicking its
        // btnLock starts the banner load.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnLock).performClick();
        return charging;
    }

    /** Job 1: the AdMob splash ad shows behind the loading dialog, and its close opens the next screen. */
    @Test
    public void splashAdShowsBehindTheLoadingDialogAndItsCloseGoesOn() {
        CAPL_SplashActivity splash = Robolectric.buildActivity(CAPL_SplashActivity.class).setup().get();
        // Puts the process in front, which the show needs, as the background test below
        // demonstrates.
        process().handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        // Timeline traced by the asserts: at 4.9 s the ad is loaded and the splash still open, at
        // 5.1 s the LoadingAdsDialog is up, and at 6.1 s the dialog is gone, the ad is used up and
        // the pattern setup has started.
        idle(4900);
        assertNotNull(SplashAdManager.getInstance().interstitialAd);
        assertFalse(splash.isFinishing());
        idle(200);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingAdsDialog);
        assertTrue(loading.isShowing());
        assertFalse(splash.isFinishing());
        idle(1000);
        assertFalse(loading.isShowing());
        assertNull(SplashAdManager.getInstance().interstitialAd);
        assertNext(splash, CAPL_FirstTimePatternActivity.class);
    }

    /** A splash ad held while the app was in the background shows when the splash comes back. */
    @Test
    public void splashAdHeldInTheBackgroundShowsWhenTheSplashComesBack() {
        ActivityController<CAPL_SplashActivity> controller = Robolectric.buildActivity(CAPL_SplashActivity.class).setup();
        // The process goes to the background before the activity stops, so the ad loaded within 6
        // s is held instead of shown and the splash stays open.
        process().handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        controller.pause().stop();
        idle(6000);
        assertNotNull(SplashAdManager.getInstance().interstitialAd);
        assertFalse(controller.get().isFinishing());
        process().handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        // Back in front with the splash resumed, the held ad shows; one more second lets it close
        // and move on.
        controller.restart().start().resume();
        idle(1000);
        assertNull(SplashAdManager.getInstance().interstitialAd);
        assertNext(controller.get(), CAPL_FirstTimePatternActivity.class);
        // a show that finds no ad leaves no show in progress, which would keep the retry off
        SplashAdManager.getInstance().showSplash(controller.get(), null);
        assertFalse(SplashAdManager.getInstance().showing);
    }

    @Test
    public void maxSplashAdShowsAndItsDismissGoesOn() {
        // With type 1 the splash uses InterstitialManager's ad, which reports isReady, instead of
        // SplashAdManager's.
        AdManager.getInstance().config.adType = 1;
        CAPL_SplashActivity splash = Robolectric.buildActivity(CAPL_SplashActivity.class).setup().get();
        // Ready by 4.9 s with the splash still open, then used with the next screen started by 5.1
        // s; no process ON_RESUME is sent in this test.
        idle(4900);
        assertTrue(InterstitialManager.getInstance().interstitialAd.isReady());
        assertFalse(splash.isFinishing());
        idle(200);
        assertFalse(InterstitialManager.getInstance().interstitialAd.isReady());
        assertNext(splash, CAPL_FirstTimePatternActivity.class);
    }

    @Test
    public void oncePurchasedTheSplashLoadsNoAdAndGoesOnAtOnce() {
        BillingManager.getInstance().isPurchased = true;
        CAPL_SplashActivity splash = Robolectric.buildActivity(CAPL_SplashActivity.class).setup().get();
        // idle(0) runs only tasks already due, so the next screen starts with no delay; the later
        // 6 s idle shows that no load starts afterwards either.
        idle(0);
        assertNext(splash, CAPL_FirstTimePatternActivity.class);
        idle(6000);
        assertNull(SplashAdManager.getInstance().interstitialAd);
    }

    /** Job 2: the overlay lock's native ad fills its slot and stops the shimmer; a failed load hides the slot. */
    @Test
    public void nativeAdFillsTheLockScreenSlotOrHidesItWhenTheLoadFails() {
        // Only create runs, and the test expects the load to be requested there; idle(0) then
        // delivers the loaded ad into the slot.
        CAPL_AppPinLockActivity lock = lockScreen().create().get();
        FrameLayout slot = lock.rootView.findViewById(R.id.fl_adplaceholder);
        ShimmerFrameLayout shimmer = lock.rootView.findViewById(R.id.shimmer_container_native);
        idle(0);
        // A filled slot holds a NativeAdView with a headline view and is visible, while the
        // shimmer placeholder is hidden and stopped.
        assertTrue(slot.getChildAt(0) instanceof NativeAdView);
        assertNotNull(((NativeAdView) slot.getChildAt(0)).getHeadlineView());
        assertEquals(View.VISIBLE, slot.getVisibility());
        assertEquals(View.GONE, shimmer.getVisibility());
        assertFalse(shimmer.isShimmerStarted());

        // A second lock screen, created while still online, whose load then fails because the
        // network drops before idle runs its callbacks.
        lock = lockScreen().create().get();
        slot = lock.rootView.findViewById(R.id.fl_adplaceholder);
        shimmer = lock.rootView.findViewById(R.id.shimmer_container_native);
        online(false); // the connection drops while the ad loads
        idle(0);
        assertEquals(View.GONE, slot.getVisibility());
        assertEquals(View.GONE, shimmer.getVisibility());
        assertFalse(shimmer.isShimmerStarted());
    }

    /** The PIN overlay over a locked app. */
    ActivityController<CAPL_AppPinLockActivity> lockScreen() {
        // Registers an installed app with a red icon so the lock screen has a package to show; the
        // intent extra names that locked package.
        PackageInfo mail = new PackageInfo();
        mail.packageName = "com.example.mail";
        mail.applicationInfo = new ApplicationInfo();
        mail.applicationInfo.packageName = mail.packageName;
        shadowOf(app.getPackageManager()).installPackage(mail);
        shadowOf(app.getPackageManager()).setApplicationIcon(mail.packageName, new ColorDrawable(Color.RED));
        Intent intent = new Intent(app, CAPL_AppPinLockActivity.class).putExtra("PrivateAppLock_GET_PACKAGEID", mail.packageName);
        return Robolectric.buildActivity(CAPL_AppPinLockActivity.class, intent);
    }

    /** Job 3: the charging screen's banner fills banner_container; a failed load hides it. */
    @Test
    public void bannerFillsTheChargingScreenOrHidesWhenItFails() {
        // chargingScreen has already clicked Start, so idle(0) completes the banner load.
        CAPL_BatteryChargingActivity charging = chargingScreen();
        idle(0);
        FrameLayout container = charging.findViewById(R.id.banner_container);
        assertTrue(container.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(View.GONE, charging.findViewById(R.id.shimmer_container_banner).getVisibility());

        // This second screen starts its load online and loses the network before the callbacks
        // run, so the container and its shimmer both end hidden.
        charging = chargingScreen();
        online(false);
        idle(0);
        assertEquals(View.GONE, charging.findViewById(R.id.banner_container).getVisibility());
        assertEquals(View.GONE, charging.findViewById(R.id.shimmer_container_banner).getVisibility());
    }

    void backToFront() {
        process().handleLifecycleEvent(Lifecycle.Event.ON_START); // in front (whatever state a test left)
        // One ON_STOP followed by ON_START is a single background-to-front trip, which the
        // app-open flow reacts to.
        process().handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        process().handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    /** Job 4: back in front, the loaded app-open ad shows behind the resume dialog and pays; a new one loads. */
    @Test
    public void appOpenAdShowsWhenTheAppComesBackToTheFront() {
        // Lets the app-open load started in setUp finish, so an ad is held before any screen
        // opens.
        idle(0);
        AppOpenManager manager = AppOpenManager.k();
        AppOpenAd ad = manager.appOpenAd;
        assertNotNull(ad);
        // Gives the app a screen in front for the app-open ad to show over.
        Robolectric.buildActivity(CAPL_FirstTimePatternActivity.class).setup();
        manager.onStateChanged(ProcessLifecycleOwner.get(), Lifecycle.Event.ON_START); // the cold start: no ad
        assertNull(manager.g);
        // After a real return to the front the resume dialog appears; one second later it has
        // closed, a paid event with type 5 is logged and a different ad instance is held for the
        // next return.
        backToFront();
        Dialog dialog = manager.g;
        assertTrue(dialog instanceof ResumeLoadingDialog);
        assertTrue(dialog.isShowing());
        idle(1000);
        assertFalse(dialog.isShowing());
        assertFalse(AppOpenManager.c);
        assertTrue(adLogs().contains("paid 0 micros " + ad.getAdUnitId() + " via null type 5"));
        assertNotNull(manager.appOpenAd);
        assertNotSame(ad, manager.appOpenAd);
    }

    /** Job 6: a banner's paid event and click, and a MAX banner's revenue, reach AdTracker's log calls. */
    @Test
    public void adClicksPaidEventsAndRevenueAreLogged() {
        // The unit id expected in every log line is the charging screen banner's string resource.
        String unit = app.getString(R.string.Banner_ChargingAnimation);
        CAPL_BatteryChargingActivity charging = chargingScreen();
        idle(0);
        ((FrameLayout) charging.findViewById(R.id.banner_container)).getChildAt(0).performClick();
        // A second charging screen on the type 1 path logs "ad revenue" for the same unit with
        // type 1.
        AdManager.getInstance().config.adType = 1;
        chargingScreen();
        idle(0);
        List<String> logs = adLogs();
        assertTrue(logs.contains("paid 0 micros " + unit + " via null type 1"));
        assertTrue(logs.contains("ad click " + unit));
        assertTrue(logs.contains("ad revenue " + unit + " type 1"));
        assertTrue(AppOpenManager.e);
    }
}
