/*
 * Forwards a tap to onDigitClick on the PIN activity, always passing the binding's key5 view
 * rather than the clicked view v.
 */
package app.lock.listener;

import android.view.View;

import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity.CAPL_SetScreenLockPinActivity;

public class ScreenLockPinKey5Listener implements View.OnClickListener{
    public final CAPL_SetScreenLockPinActivity activity;
    public ScreenLockPinKey5Listener(CAPL_SetScreenLockPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onDigitClick(activity.binding.key5);
    }
}
