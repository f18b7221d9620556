/*
 * Switches from the first-time PIN setup screen to the first-time pattern setup screen and
 * finishes the PIN screen, so that screen leaves the back stack; no post-launch step runs here.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_FirstTimeLockPinActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_FirstTimePatternActivity;

public class PinSetupStartListener implements View.OnClickListener {
    private final CAPL_FirstTimeLockPinActivity pinActivity;

    public PinSetupStartListener(CAPL_FirstTimeLockPinActivity pinActivity) {
        this.pinActivity = pinActivity;
    }

    @Override
    public void onClick(View view) {
        pinActivity.startActivity(new Intent(pinActivity, CAPL_FirstTimePatternActivity.class));
        // finish comes after startActivity, so the next screen is already requested when this one
        // closes.
        pinActivity.finish();
    }
}
