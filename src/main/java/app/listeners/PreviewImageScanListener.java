/*
 * Scan-completion callback for the media scan started by the image preview's MediaScanTask. It
 * receives the scanned path and URI and does nothing with them.
 */
package app.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_PreviewImageActivity;

public class PreviewImageScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public PreviewImageScanListener(CAPL_PreviewImageActivity.MediaScanTask task) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
