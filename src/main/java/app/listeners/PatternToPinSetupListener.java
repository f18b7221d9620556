/*
 * From the first-time pattern setup screen, opens the first-time PIN setup screen and then runs
 * the shared post-launch step.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import utils.AppUtils;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_FirstTimeLockPinActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_FirstTimePatternActivity;

public class PatternToPinSetupListener implements View.OnClickListener {
    private final CAPL_FirstTimePatternActivity patternActivity;

    public PatternToPinSetupListener(CAPL_FirstTimePatternActivity patternActivity) {
        this.patternActivity = patternActivity;
    }

    @Override
    public void onClick(View view) {
        // This listener calls no finish on the pattern screen, unlike PinSetupStartListener, which
        // finishes the PIN screen.
        patternActivity.startActivity(new Intent(patternActivity, CAPL_FirstTimeLockPinActivity.class));
        AppUtils.afterStartActivity(patternActivity.activity);
    }
}
