/*
 * Media scan completion callback for the vault's folder scan task. Both the constructor and
 * onScanCompleted have empty bodies, so a finished scan leads to no action.
 */
package app.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_VaultActivity;

public class VaultFolderScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public VaultFolderScanListener(CAPL_VaultActivity.FolderScanTask folderScanTask) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
