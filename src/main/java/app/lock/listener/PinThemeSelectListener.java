/*
 * Applies the PIN theme at the chosen position in activity.themes. It stores the lock type and the
 * theme's image name, marks the theme as changed, shows a toast, refreshes the list and closes the
 * dialog.
 */
package app.lock.listener;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import utils.StringUtils;
import utils.AppUtils;

import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity.CAPL_MorePinThemesActivity;
import com.zennolix.password.lockprivate.R;

public class PinThemeSelectListener implements View.OnClickListener {
    public final CAPL_MorePinThemesActivity activity;
    public final int position;
    /**
     * Index into activity.themes, which must be in range when the click happens.
     */
    public final Dialog dialog;
    public PinThemeSelectListener(CAPL_MorePinThemesActivity activity, int position, Dialog dialog) {
        this.activity=activity;
        this.position=position;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        activity.preferences.editor.putString("SET_SCREENLOCK_TYPE", "3");
        // Committed at once, before the image name is written.
        activity.preferences.editor.commit();
        activity.preferences.editor.putString("CURRENT_PIN_IMAGE_NAME", activity.themes.get(position).primaryDrawable);
        activity.preferences.editor.commit();
        // Static flag in AppUtils, set only after both preferences are written.
        AppUtils.themeChanged=true;
        Toast.makeText(activity, StringUtils.newBuilder("").append(activity.getString(R.string.thene_changed)).toString(), Toast.LENGTH_SHORT).show();
        // Tells the adapter to rebind its rows so the list reflects the new preferences.
        activity.adapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
