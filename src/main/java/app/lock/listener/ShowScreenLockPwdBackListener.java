/*
 * Back button handler for the password display screen that sends the tap through onBackPressed,
 * the same path the system back key takes.
 */
package app.lock.listener;

import android.view.View;

import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity.CAPL_ShowScreenLockPwdActivity;

public class ShowScreenLockPwdBackListener implements View.OnClickListener{
    public final CAPL_ShowScreenLockPwdActivity activity;
    public ShowScreenLockPwdBackListener(CAPL_ShowScreenLockPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
