/*
 * Opens a camera for the lock screen: run() opens the requested camera, attaches it to the
 * activity's previewHolder, records it on the activity and starts the preview.
 */
package lockscreen;

import android.hardware.Camera;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_appslockscreen.TestAppLockActivity;

import java.io.IOException;

/**
 * Runnable that opens the camera with cameraId on the camera thread and starts its preview on the
 * lock screen's surface holder.
 */
public class CameraOpenTask implements Runnable {
    public final TestAppLockActivity activity;
    public final int cameraId;

    public CameraOpenTask(TestAppLockActivity activity, int cameraId) {
        this.activity = activity;
        this.cameraId = cameraId;
    }

    @Override
    public void run() {
        Camera camera = null;
        try {
            // Camera.open throws a RuntimeException when the camera is busy or missing; camera
            // then stays null and the task ends without a preview.
            camera = Camera.open(cameraId);
        } catch (Exception ignored) {
            // camera not available, no preview is shown
        }
        if (camera != null) {
            try {
                // The surface is attached before the activity fields are set, so an IOException
                // here releases the camera and leaves activity.camera and cameraId unchanged.
                camera.setPreviewDisplay(activity.previewHolder);
                activity.camera = camera;
                activity.cameraId = cameraId;
                activity.camera.setDisplayOrientation(0);
                activity.chooseOptimalPreviewSize();
                activity.camera.startPreview();
            } catch (IOException exception) {
                exception.printStackTrace();
                camera.release();
            }
        }
    }
}
