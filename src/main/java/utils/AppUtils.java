/*
 * Helpers used across the screens: toasts, screen transitions, status bar colour, locale
 * switching, camera preview sizing, MediaStore album queries, app label lookup and file copying.
 * Most of the class is public static fields through which one screen hands values to the next,
 * such as the app being set up, the chosen album and the setup and recovery modes. These values
 * live only as long as the process, so a value must be set before the screen that reads it starts.
 * The methods keep no state of their own, except that applyLocale also changes the process-wide
 * default locale.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.zennolix.password.lockprivate.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers shared by the screens.
 */
public class AppUtils {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Slides the new screen in from the right after a startActivity.
     */
    public static void afterStartActivity(Activity activity) {
        // The transition applies to the activity just started, so this call must directly follow
        // startActivity.
        activity.overridePendingTransition(R.anim.capl_right_in, R.anim.capl_left_out);
    }

    /**
     * Set by a lock screen's forget link, read by CAPL_ForgetRecoveryCodeActvity: whether it was
     * opened from a lock screen.
     */
    public static boolean fromLockScreen;
    public static boolean fromSettings;

    /**
     * Applies the given language ("" keeps the device's) to the screen's resources.
     */
    public static void applyLocale(Activity activity, String language) {
        // Returns before any change, so the configuration stays whatever the device or an earlier
        // call set; language must not be null.
        if (language.isEmpty()) return;
        Locale locale = new Locale(language);
        // Changes the default locale for the whole process, so later formatting and
        // Locale.getDefault() reads follow the chosen language too, not just this screen.
        Locale.setDefault(locale);
        Configuration config = activity.getResources().getConfiguration();
        config.setLocale(locale);
        // Writes the locale into the activity's resources, so strings looked up through them
        // afterwards use it; views already inflated keep the text they were given.
        activity.getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());
    }

    public static void setStatusBarColor(Activity activity, String color) {
        // Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on a string it cannot parse.
        activity.getWindow().setStatusBarColor(Color.parseColor(color));
    }

    /**
     * The supported preview size closest to the target's aspect ratio, then to its height.
     */
    public static Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int width, int height) {
        // Null or an empty list gives null, which callers must handle.
        if (sizes == null || sizes.isEmpty()) return null;
        // Target ratio is width over height, and each size is compared the same way, so width and
        // height must be passed in the same orientation as the camera sizes.
        double ratio = (double) width / height;
        Camera.Size best = null;
        double bestRatio = Double.MAX_VALUE, bestHeight = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double ratioDiff = Math.abs((double) size.width / size.height - ratio);
            double heightDiff = Math.abs(size.height - height);
            // Ratio wins first and height only breaks exact ties; the strict comparisons keep the
            // earliest of fully equal sizes. Example for a 1920x1080 target (ratio 16/9): 640x480
            // gives ratioDiff about 0.44, then 1280x720 gives 0 with heightDiff 360 and replaces
            // it, then 1920x1080 ties at 0 with heightDiff 0 and wins.
            if (ratioDiff < bestRatio || (ratioDiff == bestRatio && heightDiff < bestHeight)) {
                best = size;
                bestRatio = ratioDiff;
                bestHeight = heightDiff;
            }
        }
        return best;
    }

    /**
     * The own password of the package AppSettings.selectPackage last loaded.
     */
    public static String defaultPattern = "";
    public static String appPasscode = "";
    public static int patternLength;
    public static boolean hasPassword;

    /**
     * The app whose own password is being set, handed from the app list to the setup screens, and
     * the pattern drawn there, handed on to the PIN step.
     */
    public static String selectedPackage = "";
    public static String selectedName = "";
    public static Drawable selectedIcon;
    public static String singleAppPattern = "";
    /**
     * Read by the setup screens before their Back transition.
     */
    public static int animationDirection;

    public static int appCode;

    /**
     * The icon the own-password screen shows.
     */
    public static Drawable pwdIcon;

    /**
     * Set before the app sends the user to a system screen (device admin), from which they return.
     */
    public static boolean externalActivityStarted;

    /**
     * 1 images, 2 videos: what the vault's "add" opens albums of; and the album picked there.
     */
    public static int mediaType;
    public static String selectedImageBucket = "";
    public static String selectedVideoBucket = "";
    public static int sortOrder;

    /**
     * The album's files in MediaStore's image or video collection, newest first.
     */
    public static List<String> getBucketFiles(Context context, Uri collection, String bucketName) {
        List<String> paths = new ArrayList<>();
        // Selects only the file path column for rows whose album name equals bucketName, bound as
        // a selection argument, newest DATE_ADDED first. If query returns null, try-with-resources
        // skips close on the null resource and the loop's null check yields an empty list.
        try (Cursor cursor = context.getContentResolver().query(collection,
                new String[]{MediaStore.Images.Media.DATA},
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?", new String[]{bucketName},
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) paths.add(cursor.getString(0));
        }
        return paths;
    }

    /**
     * An album's cover: its newest image or video, "" when it has none.
     */
    public static String getBucketThumbnail(Context context, String bucketName) {
        List<String> paths = getBucketFiles(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, bucketName);
        return paths.isEmpty() ? "" : paths.get(0);
    }

    public static String getVideoBucketThumbnail(Context context, String bucketName) {
        // Same as getBucketThumbnail, but reads the video collection.
        List<String> paths = getBucketFiles(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, bucketName);
        return paths.isEmpty() ? "" : paths.get(0);
    }

    /**
     * The installed app's label, or the package name when it is not installed.
     */
    public static String getAppName(Context context, String packageName) {
        PackageManager manager = context.getPackageManager();
        try {
            return manager.getApplicationLabel(manager.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }

    /**
     * Copies the file into the folder under its own name, deletes the source unless keep, and
     * returns the copy.
     */
    public static File copyTo(File source, File folder, boolean keep) throws IOException {
        // The result is not checked; if the folder could not be made, opening target below throws
        // an IOException instead.
        folder.mkdirs();
        File target = new File(folder, source.getName());
        // An existing file of the same name in folder is overwritten, since FileOutputStream
        // truncates it.
        try (InputStream in = new FileInputStream(source);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at end of file; n is the count actually
            // read, so the last partial chunk adds no trailing bytes.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        // Runs only after both streams closed without an exception, so a failed copy never removes
        // the source.
        if (!keep) source.delete();
        return target;
    }

    /**
     * What follows the screen lock's recovery-code setup: 2 the pattern setup, 3 the PIN setup.
     */
    public static int setupMode;
    public static int lockMode;
    /**
     * Raised when a theme, wallpaper or charging animation was chosen.
     */
    public static boolean themeChanged;
    public static boolean wallpaperChanged;
    public static boolean chargingAnimationChanged;
    public static int chargingScreenAction;
    public static boolean batteryChargingStarted;

    /**
     * Frees the picked wallpaper image once it is stored.
     */
    public static void cleanUp(Bitmap bitmap) {
        // Does nothing for null or an already recycled bitmap, so it may be called more than once;
        // after recycle the bitmap must not be drawn.
        if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
    }

    /**
     * 2 while the screen lock's forget link of the pattern page is open.
     */
    public static int recoveryMode;

    /**
     * Opens the soft keyboard for the recovery code field that the forget link shows.
     */
    public static void onForgotPassword(Activity activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state, so it opens the keyboard only when
        // it is hidden at the moment of the call.
        manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * The last permission screen opened for a result (2 the overlay permission).
     */
    public static int lastPermissionRequest;
}
