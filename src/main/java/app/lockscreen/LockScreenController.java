/*
 * A process-wide singleton used in a fixed order: getInstance creates it lazily, the caller sets
 * context, initialize builds both receivers and filters, then start registers them. start passes
 * the fields that initialize fills, so initialize must run first.
 */
package app.lockscreen;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_bordcast.CAPL_PlugInControlReceiver;
import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_reciver.CAPL_ScreenOnOffReceiver;

/**
 * Starts the screen lock: CAPL_ScreenOnOffReceiver shows the lock screen when the screen turns
 * off, and CAPL_PlugInControlReceiver records the charger state for its charging animation. Screen
 * on/off and power broadcasts reach only receivers registered at run time, so this registers both
 * on context (set before initialize()).
 */
public class LockScreenController {
    public static LockScreenController instance;
    public Context context;
    public CAPL_ScreenOnOffReceiver receiver;
    public IntentFilter filter;
    public CAPL_PlugInControlReceiver powerReceiver;
    public IntentFilter powerFilter;
    public boolean started;

    public static LockScreenController getInstance() {
        if (instance == null) {
            instance = new LockScreenController();
        }
        return instance;
    }

    public void initialize() {
        // The receivers are created only once and reused on later initialize calls, so instances
        // that are already registered stay the ones held here; only the filters are rebuilt each
        // time.
        if (receiver == null) {
            receiver = new CAPL_ScreenOnOffReceiver();
            powerReceiver = new CAPL_PlugInControlReceiver();
        }
        filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        powerFilter = new IntentFilter(Intent.ACTION_POWER_CONNECTED);
        powerFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
    }

    // Registered once per process; the boot receiver and the locker service may both call this.
    public void start() {
        // Nothing in this class resets started, so after the first successful start every further
        // call returns at once.
        if (started) {
            return;
        }
        // Both receivers are registered on the stored context, so they live only as long as that
        // context does.
        context.registerReceiver(receiver, filter);
        context.registerReceiver(powerReceiver, powerFilter);
        started = true;
    }
}
