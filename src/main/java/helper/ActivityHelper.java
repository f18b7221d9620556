/*
 * The locale is applied in the constructor, so each new instance reads the saved language afresh;
 * the activity is kept in a public field.
 */
package helper;

import android.app.Activity;

import utils.AppSettings;
import utils.AppUtils;

/**
 * Screen set-up shared by the activities; built for its side effect: the screen takes the language
 * saved in the language list.
 */
public class ActivityHelper {
    public Activity activity;

    public ActivityHelper(Activity activity) {
        this.activity = activity;
        AppUtils.applyLocale(activity, new AppSettings(activity).getLanguage());
    }
}
