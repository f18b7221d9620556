/*
 * Confirms the hide action on the bucket images screen: the dialog is closed, then a new
 * HideImagesTask belonging to that activity is started.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_HideBucketImagesAcitvity;

public class HideImagesConfirmListener implements View.OnClickListener {
    private final CAPL_HideBucketImagesAcitvity hideImagesActivity;
    private final Dialog dialog;

    public HideImagesConfirmListener(CAPL_HideBucketImagesAcitvity hideImagesActivity, Dialog dialog) {
        this.hideImagesActivity = hideImagesActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // The qualified new ties the task to this activity instance, and a fresh task object is
        // built on every tap.
        hideImagesActivity.new HideImagesTask().execute();
    }
}
