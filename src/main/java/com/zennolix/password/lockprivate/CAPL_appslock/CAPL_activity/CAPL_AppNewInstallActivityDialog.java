/*
 * Dialog-styled activity that offers to lock one app, whose package id arrives in the
 * "PrivateAppLock_GET_PACKAGEID" extra. onCreate binds the views, tints the close icon and calls
 * loadAppInfo to show the app's icon and label; onResume repeats that load while the label is
 * still empty. The lock button stores the lock through AppSettings and closes. Close and later
 * just finish, and back closes the whole task.
 */
package com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.zennolix.password.lockprivate.R;
import com.google.android.material.button.MaterialButton;

import utils.AppSettings;

public class CAPL_AppNewInstallActivityDialog extends AppCompatActivity {

    public ImageView appIconView, closeButton;
    public TextView appNameView;
    public MaterialButton laterButton, lockButton;
    /**
     * Settings wrapper, used only when the lock button is pressed.
     */
    public AppSettings prefs;
    /**
     * Filled from the intent by loadAppInfo; it becomes null if the extra is absent, which
     * onResume checks before retrying.
     */
    public String packageId = "";
    public FrameLayout nativeContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capl_dialog_newapppinstall);

        appIconView = findViewById(R.id.ivAppIcon);
        appNameView = findViewById(R.id.tvAppName);
        closeButton = findViewById(R.id.ivClose);
        laterButton = findViewById(R.id.tvLater);
        lockButton = findViewById(R.id.tvLockApp);
        nativeContainer = findViewById(R.id.native_container);

        try {
            // Any exception from the colour lookup or the filter is caught, so the dialog still
            // opens.
            final int userColor = ContextCompat.getColor(this, -1);
            closeButton.setColorFilter(userColor, PorterDuff.Mode.MULTIPLY);
        } catch (Exception e) {
            e.printStackTrace();
        }

        prefs = new AppSettings(this);
        loadAppInfo();

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing saves nothing, the same as the later button.
                finish();
            }
        });

        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the package as locked, then saves its lock record for the same package. Both use
                // the packageId read in loadAppInfo.
                prefs.setLocked(packageId, true);
                prefs.saveLock(packageId, null, null, false);
                finish();
            }
        });
    }

    /**
     * Reads the package id, then fetches the icon and the label from PackageManager. A failure at
     * any step is caught, so the icon can already be set while the name stays empty, which is what
     * onResume retries on.
     */
    public void loadAppInfo() {
        try {
            packageId = getIntent().getStringExtra("PrivateAppLock_GET_PACKAGEID");
            Drawable icon = getPackageManager().getApplicationIcon(getIntent().getStringExtra("PrivateAppLock_GET_PACKAGEID"));
            appIconView.setImageDrawable(icon);

            PackageManager packageManager = getApplicationContext().getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getIntent().getStringExtra("PrivateAppLock_GET_PACKAGEID"), PackageManager.GET_META_DATA);
            String appName = packageManager.getApplicationLabel(applicationInfo).toString();
            appNameView.setText(appName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Unlike the close and later buttons, back closes every activity in this task, not only
        // the dialog.
        finishAffinity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Retries loadAppInfo when an earlier attempt left the name empty, for example after a
        // failed package lookup in onCreate.
        if (packageId != null) {
            String appName = appNameView.getText().toString();
            if (appName.isEmpty()) {
                loadAppInfo();
            }
        }
    }
}
