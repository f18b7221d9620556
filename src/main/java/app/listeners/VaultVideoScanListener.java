/*
 * Scan completion callback for vault videos that does nothing, so a finished scan has no effect
 * here.
 */
package app.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_VaultActivity;

/**
 * Completion callback for the vault media scan task; path and uri are not used, and the task is
 * not kept.
 */
public class VaultVideoScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public VaultVideoScanListener(CAPL_VaultActivity.MediaScanTask task) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
