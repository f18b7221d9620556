/*
 * Closes a dialog shown on the bucket images screen; no preference or screen changes on this tap.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_HideBucketImagesAcitvity;

public class DismissHideImagesListener implements View.OnClickListener {
    /**
     * Only the dialog is held, and dismissing it is the whole action.
     */
    private final Dialog dialog;

    public DismissHideImagesListener(CAPL_HideBucketImagesAcitvity acitvity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
