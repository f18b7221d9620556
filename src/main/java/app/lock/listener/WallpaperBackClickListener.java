/*
 * Makes a clicked view act like the system back key on the wallpaper screen by calling the
 * activity's own onBackPressed, so any override there applies as well.
 */
package app.lock.listener;

import android.view.View;

import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity.CAPL_WallpaperActivity;

public class WallpaperBackClickListener implements View.OnClickListener  {
    public final CAPL_WallpaperActivity wallpaperActivity;

    public WallpaperBackClickListener (CAPL_WallpaperActivity wallpaperActivity) {
        this.wallpaperActivity = wallpaperActivity;
    }

    @Override
    public void onClick(View view) {
        wallpaperActivity.onBackPressed();
    }
}
