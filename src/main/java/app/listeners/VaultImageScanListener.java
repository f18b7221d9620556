/*
 * Media scan completion callback for vault images that ignores both the scanned path and the
 * content uri it receives.
 */
package app.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_VaultActivity;

public class VaultImageScanListener implements MediaScannerConnection.OnScanCompletedListener {
    /**
     * Neither the task nor the scan result is used, so scan completion triggers nothing.
     */
    public VaultImageScanListener(CAPL_VaultActivity.MediaScanTask mediaScanTask) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
