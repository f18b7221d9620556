/*
 * Builds the locations of intruder photos and vault media from mutable static folder names, so
 * every caller joining the same names reaches the same folders. Photo and vault folders sit inside
 * the app's own external files directory, while publicFolder points into shared storage for files
 * taken back out of the vault.
 */
package utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Folder names of the intruder photos, under the app's external files folder:
 * rootFolder/imagesFolder/wrongFolder for wrong attempts, .../unlockFolder for unlocks.
 */
public class StoragePaths {
    public static String rootFolder = "PrivateAppLock";
    public static String imagesFolder = "IntruderSelfie";
    public static String wrongFolder = "wrong";
    public static String unlockFolder = "right";

    /**
     * Creates the photo folders if they are missing.
     */
    public static void createFolders(Context context) {
        // getExternalFilesDir creates the nested rootFolder/imagesFolder path itself; the two
        // mkdirs calls then add the wrong and unlock folders and do nothing when they already
        // exist.
        File photos = context.getExternalFilesDir(rootFolder + File.separator + imagesFolder);
        new File(photos, wrongFolder).mkdirs();
        new File(photos, unlockFolder).mkdirs();
    }

    /**
     * The vault's folders of hidden images (type 1) and videos (type 2), under rootFolder in the
     * app's external files folder, which the gallery does not scan.
     */
    public static String vaultImagesFolder = "HideImages";
    public static String vaultVideosFolder = "HideVideos";

    public static File vaultFolder(Context context, int type) {
        // Any type other than 1 yields the video folder; getExternalFilesDir creates the folder
        // when it is missing.
        return context.getExternalFilesDir(rootFolder + File.separator + (type == 1 ? vaultImagesFolder : vaultVideosFolder));
    }

    /**
     * Where unhidden images (type 1) and videos (type 2) go back to: the public Pictures or
     * Movies folder.
     */
    public static File publicFolder(int type) {
        // Only builds the path, for example Pictures/PrivateAppLock for type 1; unlike
        // vaultFolder, nothing here creates the folder.
        return new File(Environment.getExternalStoragePublicDirectory(type == 1
                ? Environment.DIRECTORY_PICTURES : Environment.DIRECTORY_MOVIES), rootFolder);
    }

    /**
     * The wrong-attempt and unlock photo folders, as the main screen's file list last read them.
     */
    public static File firstFolder, secondFolder;

}
