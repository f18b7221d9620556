/*
 * Runnable that opens camera cameraId for the color PIN activity and, if it opens, attaches the
 * activity's surface holder, records the camera and id on the activity and starts the preview. The
 * holder is read when the runnable runs, not when it is constructed.
 */
package app.lock.ui;

import android.hardware.Camera;
import android.util.Log;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_appslockscreen.CAPL_ColorPinActivity;

import java.io.IOException;

import utils.StringUtils;

public class ColorPinCameraOpener implements Runnable {
    public final CAPL_ColorPinActivity activity;
    public final int cameraId;

    public ColorPinCameraOpener(
            CAPL_ColorPinActivity activity,
            int cameraId
    ) {
        this.activity = activity;
        this.cameraId = cameraId;
    }

    @Override
    public void run() {
        StringUtils.logDebug("opening camera ", cameraId, "---LockPin");
        Camera camera = null;
        Camera openedCamera = null;
        try {
            // Open failures are swallowed here, leaving openedCamera null.
            openedCamera = Camera.open(cameraId);
        } catch (Exception ignored) {
            // camera not available, no preview is shown
        }
        try {
            Log.d("---LockPin", "opened camera " + cameraId);
            camera = openedCamera;
        } catch (Exception exception) {
            exception.printStackTrace();
            // An exception in this step releases the opened camera so it does not stay held.
            if (openedCamera != null) {
                openedCamera.release();
            }
        }
        // Without a camera the runnable stops here.
        if (camera != null) {
            try {
                // An IOException here releases the camera before any activity field is assigned.
                camera.setPreviewDisplay(activity.surfaceHolder);
                activity.camera = camera;
                activity.cameraId = cameraId;
                Camera.getCameraInfo(cameraId, new Camera.CameraInfo());
                // Later calls go through activity.camera, which was assigned just above; 0 means
                // no preview rotation.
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
