package helper;

import android.app.Activity;

/**
 * Screen set-up shared by the activities; built for its side effect.
 */
public class ActivityHelper {
    public Activity activity;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
    }
}
