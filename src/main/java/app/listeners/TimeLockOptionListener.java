/*
 * Selects time lock as the screen-lock type from a chooser dialog: it saves the string "1" under
 * SET_SCREENLOCK_TYPE, sets the static lockTypeName to the time-lock label, shows a confirmation
 * toast, closes the dialog and refreshes the main screen's lock section.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import utils.StringUtils;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_MainActivity;
import com.zennolix.password.lockprivate.R;

public class TimeLockOptionListener implements View.OnClickListener {
    private final CAPL_MainActivity mainActivity;
    private final Dialog dialog;

    public TimeLockOptionListener(CAPL_MainActivity mainActivity, Dialog dialog) {
        this.mainActivity = mainActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The type is stored as a String, so it has to be read back with getString; getInt on this
        // key would throw ClassCastException.
        mainActivity.prefs.editor.putString("SET_SCREENLOCK_TYPE", "1");
        mainActivity.prefs.editor.commit();
        StringBuilder builder = new StringBuilder().append("");
        CAPL_MainActivity.lockTypeName = StringUtils.concat(builder.toString(), mainActivity.getString(R.string.locktype_timelock));
        Toast.makeText(mainActivity, StringUtils.newBuilder("").append(mainActivity.getString(R.string.scrnlock_type_changed)).toString(), Toast.LENGTH_SHORT).show();
        dialog.dismiss();
        // Refresh runs last, after the type and name have been saved and the dialog closed.
        mainActivity.refreshScreenLock();
    }
}
