package app.lockscreen;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_reciver.CAPL_ScreenOnOffReceiver;

/**
 * Starts the screen lock: CAPL_ScreenOnOffReceiver shows the lock screen when the screen turns
 * off. Screen on/off broadcasts reach only receivers registered at run time, so this registers it
 * on context (set before initialize()).
 */
public class LockScreenController {
    public static LockScreenController instance;
    public Context context;
    public CAPL_ScreenOnOffReceiver receiver;
    public IntentFilter filter;
    public boolean started;

    public static LockScreenController getInstance() {
        if (instance == null) {
            instance = new LockScreenController();
        }
        return instance;
    }

    public void initialize() {
        if (receiver == null) {
            receiver = new CAPL_ScreenOnOffReceiver();
        }
        filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
    }

    // Registered once per process; the boot receiver and the locker service may both call this.
    public void start() {
        if (started) {
            return;
        }
        context.registerReceiver(receiver, filter);
        started = true;
    }
}
