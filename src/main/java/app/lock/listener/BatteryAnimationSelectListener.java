/*
 * Applies a charging-animation choice. It logs the event, saves the name at the chosen position,
 * closes the dialog, sets the change flags in AppUtils and finishes the activity.
 */
package app.lock.listener;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import utils.AdTracker;
import utils.StringUtils;
import utils.AppUtils;

import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity.CAPL_BatteryChargingActivity;

public class BatteryAnimationSelectListener implements View.OnClickListener {
    public final CAPL_BatteryChargingActivity activity;
    /**
     * Index into activity.animationNames, which must be in range when the click happens.
     */
    public final int position;
    public final Dialog dialog;
    public BatteryAnimationSelectListener(CAPL_BatteryChargingActivity activity, int position, Dialog dialog) {
        this.activity=activity;
        this.position=position;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        Bundle params = StringUtils.bundleOf("Change_ChargingAmination_success", "");
        AdTracker.logEvent(activity,"Change_ChargingAmination_success", params);
        // The chosen name is written and committed before the activity finishes.
        activity.preferences.editor.putString("CURRENT_BATTERYANIMATION_NAME", activity.animationNames.get(position));
        activity.preferences.editor.commit();
        dialog.dismiss();
        // These static flags are set before finish, so code that reads AppUtils afterwards sees
        // the new values.
        AppUtils.chargingAnimationChanged=true;
        AppUtils.chargingScreenAction=2;
        activity.finish();
    }
}
