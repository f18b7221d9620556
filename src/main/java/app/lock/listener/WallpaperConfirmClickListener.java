/*
 * Applies a wallpaper picked in the confirmation dialog. It logs a success event, saves the entry
 * at the given position as CURRENTWALLPAPER in the activity's settings, and sets
 * AppUtils.wallpaperChanged. It then closes the dialog and refreshes the wallpaper screen.
 */
package app.lock.listener;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import utils.AdTracker;
import utils.StringUtils;
import utils.AppSettings;
import utils.AppUtils;

import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity.CAPL_WallpaperActivity;

public class WallpaperConfirmClickListener implements View.OnClickListener {
    public final CAPL_WallpaperActivity activity;
    /**
     * Index into activity.wallpapers that is read at click time, not at construction, so it must
     * still be in range when the button is pressed.
     */
    public final int position;
    public final Dialog dialog;

    public WallpaperConfirmClickListener(CAPL_WallpaperActivity wallpaperActivity, int position, Dialog dialog) {
        this.activity = wallpaperActivity;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = StringUtils.bundleOf("ChangeWallpaper_success", "");
        AdTracker.logEvent(activity, "ChangeWallpaper_success", bundle);
        AppSettings settings = activity.settings;
        settings.editor.putString("CURRENTWALLPAPER", activity.wallpapers.get(position));
        // Committed before the flag is set, the dialog is dismissed and the view is refreshed.
        settings.editor.commit();
        AppUtils.wallpaperChanged = true;
        dialog.dismiss();
        activity.refreshView();
    }
}
