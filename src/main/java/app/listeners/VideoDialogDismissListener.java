/*
 * Closes the dialog passed to the constructor when the view is clicked. It starts no task and
 * leaves the video hide screen unchanged.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_HideBucketVideosAcitvity;

public class VideoDialogDismissListener implements View.OnClickListener {
    private final Dialog dialog;

    public VideoDialogDismissListener(CAPL_HideBucketVideosAcitvity acitvity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
