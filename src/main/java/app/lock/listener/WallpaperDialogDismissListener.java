/*
 * Dismisses the given wallpaper dialog on a click and refreshes the wallpaper activity without
 * writing any setting; its body matches WallpaperDialogCloseListener.
 */
package app.lock.listener;

import android.app.Dialog;
import android.view.View;

import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity.CAPL_WallpaperActivity;

public class WallpaperDialogDismissListener implements View.OnClickListener  {
    public final CAPL_WallpaperActivity activity;
    public final Dialog dialog;

    public WallpaperDialogDismissListener(CAPL_WallpaperActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is closed before the activity redraws its view.
        this.dialog.dismiss();
        activity.refreshView();
    }
}
