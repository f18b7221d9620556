package app.listeners;

import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import utils.StoragePaths;

/**
 * Shows the file section and fills both folder lists when the file list setting is on, and hides
 * the section otherwise.
 */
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
            Objects.requireNonNull(mainActivity);
            // The lists are replaced with new ones on every run, so repeated runs never append
            // duplicates.
            mainActivity.wrongFolderFiles = new ArrayList<>();
            mainActivity.unlockFolderFiles = new ArrayList<>();
            // The path is <external files>/rootFolder/imagesFolder/folderName, where the lock
            // screens save the photos.
            StoragePaths.firstFolder = new File(mainActivity.getExternalFilesDir(StoragePaths.rootFolder) +
                    File.separator + StoragePaths.imagesFolder + File.separator + StoragePaths.wrongFolder);
            File file = new File(StoragePaths.firstFolder + File.separator);
            StoragePaths.secondFolder = new File(mainActivity.getExternalFilesDir(StoragePaths.rootFolder) +
                    File.separator + StoragePaths.imagesFolder + File.separator + StoragePaths.unlockFolder);
            File file2 = new File(StoragePaths.secondFolder + File.separator);
            try {
                // A folder that is missing or unreadable lists as null, and its list stays empty.
                File[] listFiles = file.listFiles();
                if (listFiles != null && listFiles.length != 0) {
                    for (File file3 : listFiles) {
                        mainActivity.wrongFolderFiles.add(file3.getAbsolutePath());
                    }
                    // listFiles returns files in no set order, so this only flips whatever order
                    // the file system gave.
                    Collections.reverse(mainActivity.wrongFolderFiles);
                }
                File[] listFiles2 = file2.listFiles();
                if (listFiles2 != null && listFiles2.length != 0) {
                    for (File file4 : listFiles2) {
                        mainActivity.unlockFolderFiles.add(file4.getAbsolutePath());
                    }
                    Collections.reverse(mainActivity.unlockFolderFiles);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            parent.mainActivity.binding.fileSection.filesLayout.setVisibility(View.GONE);
        }
    }
}
