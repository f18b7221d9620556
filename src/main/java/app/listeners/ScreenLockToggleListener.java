/*
 * Handles the screen-lock switch on the main screen. Turning it off only saves false under
 * SET_SCREENLOCK_ENABLE. Turning it on saves true and then, if the stored flag reads back as
 * enabled, gives the LockScreenController singleton the application context, initializes and
 * starts it, hides the screen-lock hint and notifies the main activity.
 */
package app.listeners;

import android.view.View;

import app.lockscreen.LockScreenController;

import com.zennolix.password.lockprivate.CAPL_application.CAPL_MyApplication;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_MainActivity;
import com.zennolix.password.lockprivate.R;

public class ScreenLockToggleListener implements View.OnClickListener {
    private final CAPL_MainActivity mainActivity;

    public ScreenLockToggleListener(CAPL_MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        if (mainActivity.prefs.isScreenLockEnabled()) {
            mainActivity.binding.screenLockLayout.switchScreenLock.setImageResource(R.drawable.capl_ic_swtch_off);
            mainActivity.prefs.editor.putBoolean("SET_SCREENLOCK_ENABLE", false);
            mainActivity.prefs.editor.commit();
        } else {
            mainActivity.binding.screenLockLayout.switchScreenLock.setImageResource(R.drawable.capl_ic_swtch_screenlock_on);
            mainActivity.prefs.editor.putBoolean("SET_SCREENLOCK_ENABLE", true);
            mainActivity.prefs.editor.commit();
            
            // The flag is read back after commit, so the controller is set up only when the saved
            // value is true.
            if (mainActivity.prefs.isScreenLockEnabled()) {
                LockScreenController controller = LockScreenController.getInstance();
                // The context is assigned before each of initialize and start, which run in that
                // order.
                controller.context = CAPL_MyApplication.appContext;
                controller.initialize();
                
                // Registers the screen-off receiver now, on every Android version.
                LockScreenController secondController = LockScreenController.getInstance();
                secondController.context = CAPL_MyApplication.appContext;
                secondController.start();
            }
            
            if (mainActivity.prefs.isScreenLockEnabled()) {
                // Hiding the hint undoes the VISIBLE set by BatteryChargingListener and
                // DismissAndShowListener.
                mainActivity.binding.screenLockLayout.screenLockHint.setVisibility(View.GONE);
                mainActivity.onScreenLockEnabled();
            }
        }
    }
}
