/*
 * Reacts to screen on and screen off broadcasts. On screen off it starts a zero-length timer whose
 * finish opens the lock screen activity if screen lock is enabled, then makes sure the locker
 * service runs. On screen on it cancels a timer this same receiver instance started and runs the
 * same service check. The timer and settings helper are fields, so the timer callback reads
 * whatever lockHelper holds when it fires.
 */
package com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_service.CAPL_LockerService;
import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity.CAPL_ScreenLockActivity;

import app.lock.ServiceRestarter;

import utils.AppSettings;

public class CAPL_ScreenOnOffReceiver extends BroadcastReceiver {
    public CountDownTimer countDownTimer;
    public AppSettings lockHelper;

    @Override
    public void onReceive(final Context context, Intent intent) {
        PreferenceManager.getDefaultSharedPreferences(context);
        // Recreated on every broadcast; the timer's onFinish reads this field rather than a local.
        lockHelper = new AppSettings(context);

        if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            if (countDownTimer == null) {
                // With no timer from an earlier screen off on this instance, screen on does
                // nothing, not even the service check.
                return;
            }
            countDownTimer.cancel();
            try {
                ServiceRestarter.getInstance().context = context.getApplicationContext();
                if (ServiceRestarter.getInstance().isServiceRunning(CAPL_LockerService.class)) {
                    return;
                }
                // Android O and later limit background service starts, so the service is started
                // as a foreground service there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(new Intent(context, CAPL_LockerService.class));
                    return;
                }
                context.startService(new Intent(context, CAPL_LockerService.class));
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            try {
                // With a zero duration, start() calls onFinish at once, so the lock screen opens
                // right as the screen turns off.
                countDownTimer = new CountDownTimer(0, 1000) {
                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        if (lockHelper.isScreenLockEnabled()) {
                            launchLockScreen(context);
                        }
                    }
                };
                countDownTimer.start();
            } catch (Exception e) {
                e.printStackTrace();
                countDownTimer = new CountDownTimer(0, 1000) {
                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        if (lockHelper.isScreenLockEnabled()) {
                            launchLockScreen(context);
                        }
                    }
                };
                countDownTimer.start();
            }
            try {
                ServiceRestarter.getInstance().context = context.getApplicationContext();
                if (ServiceRestarter.getInstance().isServiceRunning(CAPL_LockerService.class)) {
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(new Intent(context, CAPL_LockerService.class));
                    return;
                }
                context.startService(new Intent(context, CAPL_LockerService.class));
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Starts the lock activity from a non-activity context, which requires FLAG_ACTIVITY_NEW_TASK.
     * SINGLE_TOP and REORDER_TO_FRONT bring an existing instance forward instead of stacking a new
     * one, and EXCLUDE_FROM_RECENTS keeps it out of the recent apps list.
     */
    public void launchLockScreen(Context context) {
        Intent intent = new Intent(context, CAPL_ScreenLockActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }
}
