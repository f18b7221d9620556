package utils;

import android.content.Context;

import java.io.File;

/**
 * Folder names of the intruder photos, under the app's external files folder:
 * rootFolder/imagesFolder/wrongFolder for wrong attempts, .../unlockFolder for unlocks.
 */
public class StoragePaths {
    public static String rootFolder = "PrivateAppLock";
    public static String imagesFolder = "IntruderSelfie";
    public static String wrongFolder = "WrongAttempt";
    public static String unlockFolder = "Unlock";

    /**
     * Creates the photo folders if they are missing.
     */
    public static void createFolders(Context context) {
        File photos = context.getExternalFilesDir(rootFolder + File.separator + imagesFolder);
        new File(photos, wrongFolder).mkdirs();
        new File(photos, unlockFolder).mkdirs();
    }

    // -- entry lock screens

    // -- overlay lock screens

    // -- locker service and receivers

    // -- locking apps

    // -- settings

    // -- vault

    // -- screen lock

    // -- ads
}
