/*
 * Confirms hiding videos. It dismisses the dialog first, then starts a new HideVideosTask, the
 * task type that VideoDeleteRunnable takes, on the video bucket activity.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_HideBucketVideosAcitvity;

public class VideoHideConfirmListener implements View.OnClickListener {
    private final CAPL_HideBucketVideosAcitvity activity;
    private final Dialog dialog;

    public VideoHideConfirmListener(CAPL_HideBucketVideosAcitvity acitvity, Dialog dialog) {
        this.activity = acitvity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.new HideVideosTask().execute();
    }
}
