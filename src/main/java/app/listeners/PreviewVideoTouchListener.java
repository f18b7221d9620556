/*
 * Brings up the video preview's media controller on every touch of the view it is attached to.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_PreviewVideoActivity;

public class PreviewVideoTouchListener implements View.OnTouchListener {

    public final CAPL_PreviewVideoActivity activity;

    public PreviewVideoTouchListener(CAPL_PreviewVideoActivity previewVideoActivity) {
        this.activity = previewVideoActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false leaves the event unconsumed, so the view still handles the touch itself.
        this.activity.mediaController.show();

        return false;
    }
}
