/*
 * Opens a dialog for editing the number of days used for auto delete. The field is filled from the
 * settings screen's stored value, the close icon gets a dismiss listener, and the save button's
 * listener gets the field and the dialog so it can read the entry and close the dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_SettingActivity;
import com.zennolix.password.lockprivate.R;
import com.google.android.material.button.MaterialButton;

import utils.StringUtils;

public class DeleteDaysClickListener implements View.OnClickListener {
    public final CAPL_SettingActivity activity;

    public DeleteDaysClickListener(CAPL_SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Dialog dialog = new Dialog(activity, R.style.MyDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        StringUtils.setupDialog(0, dialog.getWindow(), dialog, false, R.layout.capl_dialog_delete_days);

        EditText edtDays = dialog.findViewById(R.id.edtDays);
        Button tvSave = (MaterialButton) dialog.findViewById(R.id.tvSave);
        ImageView tvClose = dialog.findViewById(R.id.tvClose);

        // The int is appended to a builder to turn it into text, because setText with a bare int
        // is read as a string resource id.
        edtDays.setText(StringUtils.newBuilder("").append(activity.prefs.getAutoDeleteDays()).toString());

        tvClose.setOnClickListener(new SettingsDismissListener(activity, dialog));
        tvSave.setOnClickListener(new AutoDeleteDaysListener(activity, edtDays, dialog));

        dialog.show();
    }
}
