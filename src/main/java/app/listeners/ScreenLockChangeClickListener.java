/*
 * Lets the user change the screen-lock type from the home screen, but only while screen lock is
 * enabled. Otherwise a short toast asks the user to enable it first.
 */
package app.listeners;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_MainActivity;
import com.zennolix.password.lockprivate.R;

import utils.AdTracker;
import utils.StringUtils;

public class ScreenLockChangeClickListener implements View.OnClickListener {

    //Screen Lock Change View Button Click Listener
    public final CAPL_MainActivity activity;
    public ScreenLockChangeClickListener(CAPL_MainActivity mainActivity){this.activity=mainActivity;}

    @Override
    public void onClick(View view) {

        if (activity.prefs.isScreenLockEnabled()) {
            // The badge is hidden before the event is logged and before changeLockType is called.
            activity.binding.screenLockSection.changeLockTypeBadge.setVisibility(View.GONE);

            Bundle bundle = new Bundle();
            bundle.putString("Home_ScreenLock_ChangeLockType", "");
            AdTracker.logEvent(activity, "Home_ScreenLock_ChangeLockType", bundle);

            activity.changeLockType();
        } else {
            // The builder starts empty, so the toast text is just the string resource.
            Toast.makeText(activity, StringUtils.newBuilder("").append(activity.getString(R.string.plase_first_enable_screnlock)).toString(), Toast.LENGTH_SHORT).show();
        }

    }
}
