package com.zennolix.password.lockprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity.CAPL_ScreenLockActivity;
import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_applockviewpager.CAPL_RealViewPager;
import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_reciver.CAPL_Bootreciver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.lockscreen.LockScreenController;
import utils.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class ScreenLockOpensTest {

    @Test
    public void screenOffAfterBootOpensTheScreenLockWithItsPages() {
        Application app = RuntimeEnvironment.getApplication();
        new AppSettings(app).editor.putBoolean("SET_SCREENLOCK_ENABLE", true)
                .putString("SET_SCREENLOCK_TYPE", "3").putString("SCREENLOCK_PIN", "1234").commit();
        LockScreenController.instance = null; // a static singleton outlives the test's application

        // Boot: the controller registers the screen on/off receiver, which locks on screen off.
        new CAPL_Bootreciver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CAPL_ScreenLockActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<CAPL_ScreenLockActivity> controller = Robolectric.buildActivity(CAPL_ScreenLockActivity.class, intent).setup();
        CAPL_ScreenLockActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        CAPL_RealViewPager pager = activity.viewPager;
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Page 1 is the clock, page 0 the PIN pad of lock type "3".
        assertTrue(((TextView) pager.findViewById(R.id.tvClockTime)).getText().toString().matches("\\d\\d:\\d\\d"));
        assertEquals(activity.keyButton0, pager.findViewById(R.id.button0));
        assertEquals(View.VISIBLE, activity.pinDefaultView.getVisibility());
        controller.destroy(); // stops its clock and charger polling
    }
}
