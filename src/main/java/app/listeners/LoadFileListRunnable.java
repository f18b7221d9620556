/*
 * Fills CAPL_MainActivity's two photo lists when the thief feature is on, and shows or hides the
 * files section to match. It builds two folder paths under the app's external files directory and
 * stores them in the static StoragePaths.firstFolder and secondFolder. It then adds the absolute
 * path of each file in those folders to wrongFolderFiles and unlockFolderFiles. Because it changes
 * view visibility, it has to run on the main thread.
 */
package app.listeners;

import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import utils.StoragePaths;

public class LoadFileListRunnable implements Runnable {
    public final CAPL_MainActivity.LoadFilesTask parent;

    public LoadFileListRunnable(CAPL_MainActivity.LoadFilesTask task) {
        this.parent = task;
    }

    @Override
    public void run() {
        if (parent.mainActivity.prefs.isThiefEnabled()) {
            parent.mainActivity.binding.fileSection.filesLayout.setVisibility(View.VISIBLE);
            CAPL_MainActivity mainActivity = parent.mainActivity;
            // Both lists are created fresh on each run, so entries from an earlier run never carry
            // over.
            mainActivity.wrongFolderFiles = new ArrayList<>();
            mainActivity.unlockFolderFiles = new ArrayList<>();
            // The path is <external files>/rootFolder/imagesFolder/folderName, where the lock
            // screens save the photos.
            StoragePaths.firstFolder = new File(mainActivity.getExternalFilesDir(StoragePaths.rootFolder) +
                    File.separator + StoragePaths.imagesFolder + File.separator + StoragePaths.wrongFolder);
            File firstDir = new File(StoragePaths.firstFolder + File.separator);
            StoragePaths.secondFolder = new File(mainActivity.getExternalFilesDir(StoragePaths.rootFolder) +
                    File.separator + StoragePaths.imagesFolder + File.separator + StoragePaths.unlockFolder);
            File secondDir = new File(StoragePaths.secondFolder + File.separator);
            try {
                // A folder that is missing or unreadable lists as null, and its list stays empty.
                File[] firstFiles = firstDir.listFiles();
                if (firstFiles != null && firstFiles.length != 0) {
                    for (File photo : firstFiles) {
                        mainActivity.wrongFolderFiles.add(photo.getAbsolutePath());
                    }
                    // This reverses the order listFiles returned. The platform does not sort that
                    // listing, so the result is only the listing reversed.
                    Collections.reverse(mainActivity.wrongFolderFiles);
                }
                File[] secondFiles = secondDir.listFiles();
                if (secondFiles != null && secondFiles.length != 0) {
                    for (File photo : secondFiles) {
                        mainActivity.unlockFolderFiles.add(photo.getAbsolutePath());
                    }
                    Collections.reverse(mainActivity.unlockFolderFiles);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With the feature off, the lists are left as they were and only the section is
            // hidden.
            parent.mainActivity.binding.fileSection.filesLayout.setVisibility(View.GONE);
        }
    }
}
