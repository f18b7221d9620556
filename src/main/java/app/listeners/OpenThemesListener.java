/*
 * Opens CAPL_ScreenLockThemesActivity from the main screen on click. It first logs the
 * Home_ScreenLock_ThemeAndWallpaper event through AdTracker, with a bundle keyed by that same name
 * and holding an empty value.
 */
package app.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_MainActivity;
import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity.CAPL_ScreenLockThemesActivity;

import utils.AdTracker;
import utils.StringUtils;
import utils.AppUtils;

public class OpenThemesListener implements View.OnClickListener {
    public final CAPL_MainActivity activity;
    public OpenThemesListener(CAPL_MainActivity mainActivity){this.activity=mainActivity;  }

    @Override
    public void onClick(View view) {
        Bundle bundle = StringUtils.bundleOf("Home_ScreenLock_ThemeAndWallpaper", "");
        AdTracker.logEvent(activity, "Home_ScreenLock_ThemeAndWallpaper", bundle);

        // The explicit intent names the themes screen class directly, and the main activity starts
        // it.
        Intent intent = new Intent(activity, CAPL_ScreenLockThemesActivity.class);
        activity.startActivity(intent);
        // Called after startActivity, so the new screen slides in.
        AppUtils.afterStartActivity(activity.activity);
    }}
