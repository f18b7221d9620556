package app.lock.listener;

import android.app.Dialog;
import android.view.View;

import app.ads4.AdManager;

import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity.CAPL_BatteryChargingActivity;
import com.zennolix.password.lockprivate.R;

public class BatteryChargingStartListener implements View.OnClickListener {
    public final CAPL_BatteryChargingActivity activity;
    public final Dialog dialog;
    public BatteryChargingStartListener(CAPL_BatteryChargingActivity activity, Dialog dialog) {
        this.activity=activity;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        // Hides the dialog first, then shows the ad layout and asks the shared AdManager instance
        // for the charging screen's banner.
        dialog.dismiss();
        activity.binding.adLayout.setVisibility(View.VISIBLE);
        AdManager adManager=AdManager.getInstance();
        adManager.showBanner(activity,activity.getString(R.string.Banner_ChargingAnimation));
    }
}
