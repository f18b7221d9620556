package utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.zennolix.password.lockprivate.R;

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
}
