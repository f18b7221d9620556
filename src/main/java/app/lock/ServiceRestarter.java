/*
 * Process-wide singleton that schedules two one-shot wake-up alarm broadcasts, starts a service
 * (as a foreground service on Android 8.0 and later) and checks whether a service class is
 * running. Every public operation first calls ensureContextInitialized, which throws a
 * RuntimeException while context is null, so callers must assign getInstance().context before
 * using it.
 */
package app.lock;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_service.RepeaterReceiver;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_service.ServiceRestartedReciver;

public class ServiceRestarter {
    public static ServiceRestarter instance = null;
    public Context context;

    public void scheduleRestartAlarms() {
        ensureContextInitialized();

        Intent intent1 = new Intent(context, ServiceRestartedReciver.class);
        Intent intent2 = new Intent(context, RepeaterReceiver.class);

        // The distinct request codes keep the two PendingIntents separate; a mutability flag such
        // as FLAG_IMMUTABLE is required when targeting Android 12 and later.
        PendingIntent pendingIntent1 = PendingIntent.getBroadcast(context, 54321, intent1, PendingIntent.FLAG_IMMUTABLE);

        //queue the broadcast in 15 seconds
        int triggerTime1 = 15000;
        AlarmManager alarmService1 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // set schedules a single, non-repeating alarm at wall-clock now plus 15000 ms; RTC_WAKEUP
        // wakes the device, and since API 19 delivery may be deferred.
        alarmService1.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + triggerTime1, pendingIntent1);


        PendingIntent pendingIntent2 = PendingIntent.getBroadcast(context, 84794, intent2, PendingIntent.FLAG_IMMUTABLE);

        //queue the broadcast in 30 seconds
        int triggerTime2 = 30000;
        ensureContextInitialized();
        AlarmManager alarmService2= (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmService2.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + triggerTime2, pendingIntent2);
    }

    public void startLockService(Class<?> serviceClass) {
        ensureContextInitialized();
        Intent intent1 = new Intent(context, serviceClass);

        // Sử dụng foregroundService khi SDK >=26
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A service started this way must call startForeground shortly after starting, or the
            // system stops it.
            context.startForegroundService(intent1);
        } else {
            context.startService(intent1);
        }
    }

    // Sử dụng mẫu singleton
    public static ServiceRestarter getInstance() {
        if(instance!=null) {
            return instance;
        }
        // Created lazily on the first call, with context still null until the caller assigns it.
        instance = new ServiceRestarter();
        return instance;
    }

    public final void ensureContextInitialized() {
        if(context == null) {
            throw new RuntimeException("Context can not be null: Initialize context first");
        }

    }

    public boolean isServiceRunning(Class<?> serviceClass) {
        ensureContextInitialized();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every entry; since Android 8.0 this call returns only the
        // caller's own services. A match compares fully qualified class names.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
