/*
 * Handles the confirm button of the auto-delete days dialog on the settings screen. A positive
 * number is stored under AUTO_DELETE_DAY, the activity is told, and the dialog closes. Any other
 * input gets a toast and leaves the dialog open.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_SettingActivity;
import com.zennolix.password.lockprivate.R;

import utils.AppUtils;

public class AutoDeleteDaysListener implements View.OnClickListener {

    public final CAPL_SettingActivity activity;
    public final EditText editText;
    public final Dialog dialog;

       public AutoDeleteDaysListener(CAPL_SettingActivity settingActivity, EditText editText, Dialog dialog){
        this.activity=settingActivity;
        this.editText=editText;
        this.dialog=dialog; }

    @Override
    public void onClick(View view) {
        String trim = editText.getText().toString().trim();
        if (trim.isEmpty()) {
            AppUtils.showToast(this.activity, this.activity.getString(R.string.please_enter_day));
            return;
        }
        // Zero however written, a negative number and one too large for an int are refused alike.
        int days;
        try {
            // Example: "  14 " trims to "14" and stores 14. "abc" throws, falls back to 0 and is
            // refused.
            days = Integer.parseInt(trim);
        } catch (NumberFormatException e) {
            days = 0;
        }
        if (days > 0) {
            // commit writes the preference before onAutoDeleteDaysChanged runs, so the new value
            // is already saved when the activity reacts.
            this.activity.prefs.editor.putInt("AUTO_DELETE_DAY", days).commit();
            this.activity.onAutoDeleteDaysChanged(days);
            dialog.dismiss();
        } else {
            AppUtils.showToast(this.activity, this.activity.getString(R.string.invaild_days));
        }
    }
}
