/*
 * Removes the last entered PIN digit, clears its dot and may vibrate. It does nothing while input
 * is locked or when no digit is entered.
 */
package app.lock.listener;

import android.view.View;

import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity.CAPL_SetScreenLockPinActivity;
import com.zennolix.password.lockprivate.R;

public class ScreenLockPinBackspaceListener implements View.OnClickListener {
    public final CAPL_SetScreenLockPinActivity activity;
    public ScreenLockPinBackspaceListener(CAPL_SetScreenLockPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // While inputLocked is set, taps are ignored entirely.
        if(activity.inputLocked) return;
        if (activity.pin.length() > 0) {
            activity.binding.deleteButton.setAnimation(activity.clickAnimation);
            activity.pin = activity.pin.substring(0, activity.pin.length() - 1);
            // After trimming, the new length is the index of the removed digit's dot: "123"
            // becomes "12" and dots[2] is emptied.
            activity.dots[activity.pin.length()].setImageResource(R.drawable.capl_empty_dot_screenlock);
            // A 20 ms pulse, only when vibration is enabled in preferences.
            if (activity.preferences.isVibrationEnabled()) activity.vibrator.vibrate(20L);
        }
    }
}
