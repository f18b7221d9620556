package app.lock.ui;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_appslockscreen.TestAppLockActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_views.CAPL_patternlockview.CAPL_PatternLockView;

import java.util.List;

import listener.PatternLockListener;
import utils.AdTracker;
import utils.AppUtils;

/**
 * Pattern listener for the lock screen; only onComplete acts, the other callbacks are left empty.
 */
public class TestAppLockPatternListener implements PatternLockListener {

    public final TestAppLockActivity activity;

    public TestAppLockPatternListener(
            TestAppLockActivity activity
    ) {
        this.activity = activity;
    }


    @Override
    public void onStarted() {

    }

    @Override
    public void onProgress(List<CAPL_PatternLockView.Cell> progressPattern) {

    }

    @Override
    public void onComplete(List<CAPL_PatternLockView.Cell>
                                   pattern) {
        // The drawn pattern is turned into a string and checked against the chosen password below.
        String patternOriginal = AdTracker.patternToString(activity.patternLockView, pattern);
        activity.lockSettings.selectPackage(activity.packageId);
        // The app's own pattern stays in effect unless the check below swaps in the saved one;
        // calling equalsIgnoreCase on the literal keeps a null packageId from throwing.
        String password = AppUtils.defaultPattern;
        // the settings app, or an app without its own password, checks against the saved password
        if (
                "com.android.settings"
                        .equalsIgnoreCase(activity.packageId)
                        || !AppUtils.hasPassword
        ) {
            password = activity.lockSettings.getPattern();
        }
        activity.verifyPattern(patternOriginal, password);

    }

    @Override
    public void onCleared() {

    }
}
