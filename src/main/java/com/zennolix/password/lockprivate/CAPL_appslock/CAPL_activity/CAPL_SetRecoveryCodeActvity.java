/*
 * Collects a recovery code, stores it in AppSettings, then moves on to the main screen. The Save
 * button calls saveCode, which validates the input and on success hands off to onSaved.
 * onBackPressed replaces the normal back behaviour with a confirmation dialog. Its buttons either
 * close the dialog or lead out of the screen.
 */
package com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zennolix.password.lockprivate.R;

import app.listeners.DismissAndFinishListener;
import app.listeners.DismissRecoveryDialogListener;
import utils.AppSettings;
import utils.AppUtils;

/**
 * Asks for the recovery code that unlocks the app when the password is forgotten, then opens the
 * main screen. Back asks first whether to leave without one.
 */
public class CAPL_SetRecoveryCodeActvity extends AppCompatActivity {
    public AppSettings settings;
    public EditText codeField;
    /**
     * Rebuilt on every back press, so it always refers to the dialog most recently shown.
     */
    public Dialog exitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capl_activity_setrecoverycode);
        settings = new AppSettings(this);
        codeField = findViewById(R.id.edtCode);
        findViewById(R.id.btnSave).setOnClickListener(v -> saveCode());
    }

    public void saveCode() {
        // Trimmed, so input of only spaces counts as empty, and the stored code is the trimmed
        // text; for example, "  1234 " is saved as "1234".
        String code = codeField.getText().toString().trim();
        // Empty input leaves settings untouched and keeps the user on this screen.
        if (code.isEmpty()) {
            AppUtils.showToast(this, getString(R.string.please_enter_code));
            return;
        }
        settings.setRecoveryCode(code);
        AppUtils.showToast(this, getString(R.string.recovery_code_saved));
        onSaved();
    }

    /** After the code is saved: on to the main screen. */
    public void onSaved() {
        startActivity(new Intent(this, CAPL_MainActivity.class));
        // Finishing after starting the main screen removes this screen from the back stack, so
        // back from the main screen does not return here.
        finish();
    }

    @Override
    public void onBackPressed() {
        exitDialog = new Dialog(this, R.style.MyDialog);
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so neither back nor a tap outside closes it; the user must press one of
        // its three buttons.
        exitDialog.setCancelable(false);
        exitDialog.setContentView(R.layout.capl_dialog_all_lock);
        ((TextView) exitDialog.findViewById(R.id.tvTitle)).setText(R.string.recovery_code);
        ((TextView) exitDialog.findViewById(R.id.tvInfo)).setText(R.string.recovery_code_exit_sure);
        ((TextView) exitDialog.findViewById(R.id.btnLock)).setText(R.string.exit);
        // btnLock, relabelled Exit above, gets the finishing listener; btnCancel and tvClose share
        // the same dismiss behaviour.
        exitDialog.findViewById(R.id.btnLock).setOnClickListener(new DismissAndFinishListener(this, exitDialog));
        exitDialog.findViewById(R.id.btnCancel).setOnClickListener(new DismissRecoveryDialogListener(this, exitDialog));
        exitDialog.findViewById(R.id.tvClose).setOnClickListener(new DismissRecoveryDialogListener(this, exitDialog));
        exitDialog.show();
    }
}
