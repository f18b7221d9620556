package utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.widget.Toast;

import com.zennolix.password.lockprivate.R;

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
        activity.overridePendingTransition(R.anim.capl_right_in, R.anim.capl_left_out);
    }

    // -- entry lock screens

    /**
     * Set by a lock screen's forget link, read by CAPL_ForgetRecoveryCodeActvity: whether it was
     * opened from a lock screen or from settings.
     */
    public static boolean fromLockScreen;
    public static boolean fromSettings;

    /**
     * Applies the given language ("" keeps the device's) to the screen's resources.
     */
    public static void applyLocale(Activity activity, String language) {
        if (language.isEmpty()) return;
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = activity.getResources().getConfiguration();
        config.setLocale(locale);
        activity.getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());
    }

    public static void setStatusBarColor(Activity activity, String color) {
        activity.getWindow().setStatusBarColor(Color.parseColor(color));
    }

    /**
     * The supported preview size closest to the target's aspect ratio, then to its height.
     */
    public static Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int width, int height) {
        if (sizes == null || sizes.isEmpty()) return null;
        double ratio = (double) width / height;
        Camera.Size best = null;
        double bestRatio = Double.MAX_VALUE, bestHeight = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double ratioDiff = Math.abs((double) size.width / size.height - ratio);
            double heightDiff = Math.abs(size.height - height);
            if (ratioDiff < bestRatio || (ratioDiff == bestRatio && heightDiff < bestHeight)) {
                best = size;
                bestRatio = ratioDiff;
                bestHeight = heightDiff;
            }
        }
        return best;
    }

    // -- overlay lock screens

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

    // -- locker service and receivers

    public static int appCode;

    // -- locking apps

    // -- settings

    // -- vault

    // -- screen lock
    /**
     * 2 while the screen lock's forget link of the pattern page is open.
     */
    public static int recoveryMode;

    /**
     * Opens the soft keyboard for the recovery code field that the forget link shows.
     */
    public static void onForgotPassword(Activity activity) {
        android.view.inputmethod.InputMethodManager manager = (android.view.inputmethod.InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.toggleSoftInput(android.view.inputmethod.InputMethodManager.SHOW_FORCED, 0);
    }


    // -- ads
}
