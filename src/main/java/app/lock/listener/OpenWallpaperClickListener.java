/*
 * Starts CAPL_WallpaperActivity from the screen-lock themes activity on a click, then hands that
 * activity's parentActivity to AppUtils.afterStartActivity, in the same order as
 * ChangeThemeClickListener.
 */
package app.lock.listener;

import android.content.Intent;
import android.view.View;

import utils.AppUtils;

import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity.CAPL_ScreenLockThemesActivity;
import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity.CAPL_WallpaperActivity;

public class OpenWallpaperClickListener implements View.OnClickListener   {
    public final CAPL_ScreenLockThemesActivity themesActivity;

    public OpenWallpaperClickListener(CAPL_ScreenLockThemesActivity themesActivity) {
        this.themesActivity = themesActivity;
    }

    @Override
    public void onClick(View view) {
        // The themes activity is the Intent's package context, so the launch runs from that
        // screen.
        themesActivity.startActivity(new Intent(themesActivity, CAPL_WallpaperActivity.class));
        AppUtils.afterStartActivity(themesActivity.parentActivity);
    }
}
