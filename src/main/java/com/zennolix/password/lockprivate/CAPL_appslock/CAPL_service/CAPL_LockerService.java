/*
 * A foreground service that keeps the locking work alive. onCreate posts an ongoing notification,
 * runs a LockCheckTask on a Handler after 1500 ms, and registers a SystemDialogWatcher's
 * close-dialog receiver. Each onStartCommand sets two one-shot restart alarms and registers
 * receivers for package, boot and screen broadcasts. onDestroy unregisters those receivers,
 * cancels the notification, and sends a broadcast to RepeaterReceiver, which starts the service
 * again if it is not running. deleteExpiredFiles removes files in two image subfolders once they
 * reach the configured age.
 */
package com.zennolix.password.lockprivate.CAPL_appslock.CAPL_service;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_bordcast.CAPL_AppInstallReceiver;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_bordcast.CAPL_AppUninstallReceiver;
import com.zennolix.password.lockprivate.CAPL_initialscreens.CAPL_SplashActivity;
import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_reciver.CAPL_ScreenOnOffReceiver;
import com.zennolix.password.lockprivate.R;

import app.lock.LockCheckTask;
import app.lock.ScreenStateReceiver;
import app.lock.SystemDialogWatcher;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import utils.AppSettings;
import utils.StoragePaths;

public class CAPL_LockerService extends Service {
    public Context context = this;
    public static Boolean serviceRunning = Boolean.valueOf(false);
    public Handler handler = null;
    /**
     * Created once per service instance and registered on every onStartCommand inside its own try,
     * so a failed registration does not stop the boot and screen registrations.
     */
    public CAPL_AppInstallReceiver installReceiver = new CAPL_AppInstallReceiver();
    public BootReciver bootReceiver;
    public AppSettings prefs;
    public ScreenStateReceiver screenReceiver;
    public SystemDialogWatcher receiverHelper;
    /**
     * Holds the LockCheckTask posted in onCreate. Because it is static, each new service instance
     * replaces it.
     */
    public static Runnable restartTask;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8, a notification must post to an existing channel, and the builder
            // below uses this same "AppLock" id.
            NotificationChannel notificationChannel = new NotificationChannel("AppLock", getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setShowBadge(false);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "AppLock");
        builder.setOngoing(true);
        builder.setAutoCancel(false);
        builder.setContentTitle(getString(R.string.app_name));
        builder.setContentText("AppLock Running");
        // Tapping the notification opens the app's launcher screen.
        builder.setContentIntent(PendingIntent.getActivity(getApplicationContext(), 0,
                new Intent(getApplicationContext(), CAPL_SplashActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));
        builder.setSmallIcon(R.mipmap.ic_launcher);
        notificationManager.notify(121, builder.build());
        // notify and startForeground both use id 121, so they refer to the one notification that
        // onDestroy cancels.
        startForeground(121, builder.build());
        prefs = new AppSettings(this);
        handler = new Handler();
        restartTask = new LockCheckTask(this);
        // Handler() binds to the looper of the thread running onCreate, which is the main thread,
        // so the task first runs there 1500 ms later.
        handler.postDelayed(restartTask, 1500);
        this.receiverHelper = new SystemDialogWatcher(this);
        // An anonymous LockEventListener that overrides nothing.
        SystemDialogWatcher.LockEventListener listener = new SystemDialogWatcher.LockEventListener() {
        };

        this.receiverHelper.listener =listener;
        SystemDialogWatcher systemDialogWatcher = this.receiverHelper;
        // The inner receiver is built from the watcher instance and stored back on it, so
        // onDestroy can unregister the same object. It is registered with the watcher's own
        // context and filter.
        SystemDialogWatcher.CloseDialogReceiver closeDialogReceiver = systemDialogWatcher.new CloseDialogReceiver();
        systemDialogWatcher.receiver = closeDialogReceiver;
        if (closeDialogReceiver != null) {
            systemDialogWatcher.context.registerReceiver(closeDialogReceiver, systemDialogWatcher.filter);
        }

    }

    @Override
    public void onDestroy() {
        // All steps share one try block, so an exception from any step skips the steps after it,
        // super.onDestroy included. unregisterReceiver throws IllegalArgumentException for a
        // receiver that is not registered.
        try {
            unregisterReceiver(this.bootReceiver);
            unregisterReceiver(this.screenReceiver);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(121);
            // An explicit broadcast to RepeaterReceiver, which checks whether this service is
            // running and starts it if not.
            sendBroadcast(new Intent(this, RepeaterReceiver.class));
            SystemDialogWatcher systemDialogWatcher = this.receiverHelper;

            SystemDialogWatcher.CloseDialogReceiver closeDialogReceiver = systemDialogWatcher.receiver;
            if (closeDialogReceiver != null) {
                systemDialogWatcher.context.unregisterReceiver(closeDialogReceiver);
            }

            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Calling onTaskRemoved on every start re-arms the two one-shot restart alarms, at 5 and
        // 10 seconds from now.
        onTaskRemoved(intent);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_INSTALL);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Once a data scheme is added, the filter matches only intents whose data URI uses
        // package:, which is the form package broadcasts arrive in.
        intentFilter.addDataScheme("package");
        try {
            registerReceiver(installReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        IntentFilter intentFilter2 = new IntentFilter(Intent.ACTION_BOOT_COMPLETED);
        intentFilter2.addAction(Intent.ACTION_PACKAGE_RESTARTED);
        intentFilter2.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // bootReceiver and screenReceiver come from the constructor. Unlike installReceiver, they
        // are registered without a try.
        registerReceiver(bootReceiver, intentFilter2);

        IntentFilter intentFilter3 = new IntentFilter(Intent.ACTION_SCREEN_ON);
        intentFilter3.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenReceiver, intentFilter3);

        // START_STICKY asks the system to recreate the service after it is killed, which calls
        // onStartCommand again with a null intent.
        return START_STICKY;


    }

    /**
     * Runs before the service has a context. It creates two receivers and discards them, and keeps
     * the boot and screen receivers for registration later.
     */
    public CAPL_LockerService() {
        new CAPL_AppUninstallReceiver();
        new CAPL_ScreenOnOffReceiver();
        this.bootReceiver = new BootReciver();
        this.screenReceiver = new ScreenStateReceiver();
    }

    // Deletes stored files whose age in days has reached the configured retention
    public static void deleteExpiredFiles(CAPL_LockerService service) throws ParseException {
        TimeZone tz = TimeZone.getDefault();
        // Resolves to the app-specific external folder for the root and images path.
        // getExternalFilesDir creates that folder when it is missing.
        File photosFolder =new File(String.valueOf(service.getExternalFilesDir(
                StoragePaths.rootFolder + File.separator + StoragePaths.imagesFolder)));
        File wrongFolder = new File(photosFolder +File.separator +StoragePaths.wrongFolder+File.separator);
        File unlockFolder = new File(photosFolder + File.separator + StoragePaths.unlockFolder+ File.separator);
        File[] wrongFiles = wrongFolder.listFiles();
        if (wrongFiles != null && wrongFiles.length > 0) {
            for (File file : wrongFiles) {
                if (file.exists()) {
                    // Each file's timestamp becomes dd-MM-yyyy text through reformatDate, and
                    // today is formatted the same way before daysBetween counts whole days. For
                    // example, a file modified seven calendar days ago gives 7: a retention of 7
                    // deletes it and a retention of 8 keeps it.
                    int ageDays=service.daysBetween(
                            service.reformatDate("" + new Date(file.lastModified())),
                            new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(Calendar.getInstance().getTime()));
                    // Read again for each file. A retention of 0 makes every file dated today or
                    // earlier qualify.
                    int keepDays=service.prefs.getAutoDeleteDays();
                    if (ageDays >= keepDays) {
                        file.delete();
                    }
                }
            }
        }
        File[] unlockFiles = unlockFolder.listFiles();
        if (unlockFiles != null && unlockFiles.length > 0) {
            for (File file2 : unlockFolder.listFiles()) {
                // Applies the same age rule as the first folder.
                if (file2.exists() && service.daysBetween(service.reformatDate("" + new Date(file2.lastModified())), new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(Calendar.getInstance().getTime())) >= service.prefs.getAutoDeleteDays()) {
                    file2.delete();
                }
            }
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // The distinct request codes 54321 and 124 keep the two one-shot alarms separate. They fire
        // about 5000 and 10000 ms of elapsed time from now.
        PendingIntent service = PendingIntent.getService(getApplicationContext(), 54321, new Intent(getApplicationContext(), getClass()).setPackage(getPackageName()), PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_MUTABLE);
        ((AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 5000, service);
        // This second alarm uses the wakeup clock, so it can fire while the device sleeps. The
        // first uses ELAPSED_REALTIME and is delivered only once the device is awake.
        PendingIntent service2 = PendingIntent.getService(this, 124, new Intent(getApplicationContext(), getClass()), PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_MUTABLE);
        ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 10000, service2);

    }

    /**
     * Both arguments are dd-MM-yyyy. Returns the days from the first to the second, truncated toward
     * zero, so it is negative when the first is later and 0 when parsing fails. A 23-hour
     * daylight-saving day counts as 0.
     */
    public int daysBetween(String from, String to) {
        long days;
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        try {
            // DAYS.convert truncates toward zero, so a difference of 47 hours gives 1 day and
            // minus 47 hours gives -1.
            days = TimeUnit.DAYS.convert(sdf.parse(to).getTime() - sdf.parse(from).getTime(), TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            e.printStackTrace();
            days = 0;
        }

        return (int) days;
    }

    @SuppressLint({"SimpleDateFormat"})
    public String reformatDate(String date) throws ParseException {
        TimeZone utc = TimeZone.getTimeZone("UTC");
        // Date.toString() is always in English.
        SimpleDateFormat toStringFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd-MM-yyyy");
        // UTC applies only when the parsed text carries no zone the parser recognises.
        toStringFormat.setTimeZone(utc);
        // When the zone text in the string is recognised, the parse recovers the original instant.
        // dayFormat then prints it in the default zone, giving the file's local calendar day.
        return dayFormat.format(toStringFormat.parse(date));
    }
}
