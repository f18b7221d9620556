package app.lock.ui;

import android.hardware.Camera;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_appslockscreen.CAPL_PatternActivity;

import java.io.IOException;

/**
 * Runnable that opens the camera with cameraId and starts its preview on the activity's surface
 * holder.
 */
public class PatternCameraOpener implements Runnable {
    public final CAPL_PatternActivity activity;
    public final int cameraId;

    public PatternCameraOpener(
            CAPL_PatternActivity activity,
            int cameraId
    ) {
        this.activity = activity;
        this.cameraId = cameraId;
    }

    @Override
    public void run() {
        Camera camera = null;
        try {
            camera = Camera.open(cameraId);
        } catch (Exception ignored) {
            // camera not available, no preview is shown
        }
        // Null when the open failed; the activity's camera fields are then left untouched.
        if (camera != null) {
            try {
                // Set before the camera is handed over, so an IOException leaves activity.camera
                // as it was.
                camera.setPreviewDisplay(activity.surfaceHolder);
                activity.camera = camera;
                activity.cameraId = cameraId;
                Camera.getCameraInfo(cameraId, new Camera.CameraInfo());
                activity.camera.setDisplayOrientation(0);
                activity.configureCamera();
                activity.camera.startPreview();
            } catch (IOException exception) {
                exception.printStackTrace();
                camera.release();
            }
        }
    }
}
