/*
 * Click handler for a settings-screen dialog that dismisses the Dialog given to its constructor on
 * each click.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_SettingActivity;

public class SettingsDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public SettingsDismissListener(CAPL_SettingActivity settingActivity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
