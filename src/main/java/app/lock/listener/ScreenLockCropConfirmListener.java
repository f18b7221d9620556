/*
 * On click, passes the activity's cropImage to AppUtils.cleanUp, finishes the activity and
 * dismisses the dialog.
 */
package app.lock.listener;

import android.app.Dialog;
import android.view.View;

import utils.AppUtils;

import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity.CAPL_ScreenLockCropActivity;

public class ScreenLockCropConfirmListener implements View.OnClickListener {
    public final CAPL_ScreenLockCropActivity activity;
    public final Dialog dialog;
    public ScreenLockCropConfirmListener(CAPL_ScreenLockCropActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        // Runs first, while cropImage is still reachable through the activity.
        AppUtils.cleanUp(activity.cropImage);
        activity.finish();
        dialog.dismiss();
    }
}
