/*
 * Scan-completion callback for the video preview's MediaScanTask. It is given the scanned file
 * path and content URI and takes no action on them.
 */
package app.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_PreviewVideoActivity;

public class VideoMediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public VideoMediaScanListener(CAPL_PreviewVideoActivity.MediaScanTask task) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
