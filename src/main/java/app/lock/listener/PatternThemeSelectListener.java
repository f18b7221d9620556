/*
 * Applies the pattern theme at the chosen position in activity.themes. It stores the lock type,
 * the theme's line colour and both image names, marks the theme as changed, shows a toast,
 * refreshes the list and closes the dialog.
 */
package app.lock.listener;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import utils.StringUtils;
import utils.AppUtils;

import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity.CAPL_MorePatternThemesActivity;
import com.zennolix.password.lockprivate.R;

public class PatternThemeSelectListener implements View.OnClickListener {
    public final CAPL_MorePatternThemesActivity activity;
    /**
     * Index into activity.themes; all three get calls use it, so it must be in range.
     */
    public final int position;
    public final Dialog dialog;
    public PatternThemeSelectListener(CAPL_MorePatternThemesActivity activity, int position, Dialog dialog) {
        this.activity=activity;
        this.position=position;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        activity.preferences.editor.putString("SET_SCREENLOCK_TYPE", "2");
        // Each put is committed on its own rather than batched, so the values are written one
        // after another.
        activity.preferences.editor.commit();
        activity.preferences.editor.putString("SET_PATTERN_LINECOLOR", activity.themes.get(position).colorCode);
        activity.preferences.editor.commit();
        activity.preferences.editor.putString("CURRENT_PATTERN_NORMAL_IMAGE_NAME", activity.themes.get(position).primaryDrawable);
        activity.preferences.editor.commit();
        activity.preferences.editor.putString("CURRENT_PATTERN_ACTIVE_IMAGE_NAME", activity.themes.get(position).secondaryDrawable);
        activity.preferences.editor.commit();
        // Static flag in AppUtils, set only after all preferences are written.
        AppUtils.themeChanged=true;
        Toast.makeText(activity, StringUtils.newBuilder("").append(activity.getString(R.string.thene_changed)).toString(), Toast.LENGTH_SHORT).show();
        // Tells the adapter to rebind its rows so the list reflects the new preferences.
        activity.adapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
