package com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity;

import android.Manifest;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_service.CAPL_LockerService;
import com.zennolix.password.lockprivate.R;

import app.databinding.CaplActivityMainBinding;
import app.lock.ServiceRestarter;
import utils.AppSettings;
import utils.StoragePaths;

/**
 * The main screen: the app-lock and screen-lock cards, the switches and the menu. Each card's
 * listener is set once the screen it opens is in the build.
 */
public class CAPL_MainActivity extends AppCompatActivity {
    /**
     * The activity itself, for the listeners that start screens from it.
     */
    public Activity activity;
    public AppSettings prefs;
    public CaplActivityMainBinding binding;

    // -- settings
    /**
     * The runtime permissions the app asks for through Dexter: the camera for the intruder
     * photo, the media the vault hides and the service's notification.
     */
    public static String[] runtimePermissions() {
        return Build.VERSION.SDK_INT >= 33
                ? new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.POST_NOTIFICATIONS}
                : new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    /**
     * Asks for what is still missing: the runtime permissions through Dexter, then the overlay
     * and usage-access screens that PermissionHelper.isFullyAllowed also needs.
     */
    public void requestRequiredPermissions() {
        for (String permission : runtimePermissions()) {
            if (checkSelfPermission(permission) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                com.karumi.dexter.Dexter.withContext(this).withPermissions(runtimePermissions())
                        .withListener(new app.listeners.MultiplePermissionsCheckListener(this))
                        .withErrorListener(new app.listeners.PermissionErrorListener(this)).check();
                return;
            }
        }
        com.ads.control.admob.AppOpenManager.k().q = true;
        if (!app.permission.PermissionHelper.canDrawOverlays(this)) {
            app.permission.PermissionHelper.openOverlaySettings(this, 1004);
        } else if (!app.permission.PermissionHelper.hasUsageStatsAccess(this)) {
            startActivity(new android.content.Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS));
        }
    }

    /**
     * Runs once every runtime permission is granted: makes the intruder photo folders.
     */
    public class PermissionGrantedTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            StoragePaths.createFolders(CAPL_MainActivity.this);
            return null;
        }
    }

    public com.google.android.play.core.review.ReviewManager reviewManager;
    /**
     * Back offers the rating dialog once a start until five stars were given, then the exit sheet.
     */
    public boolean ratingShown;

    @Override
    public void onBackPressed() {
        if (!prefs.isRated() && !ratingShown) {
            ratingShown = true;
            android.app.Dialog dialog = new android.app.Dialog(this, R.style.MyDialog);
            utils.StringUtils.setupDialog(0, dialog.getWindow(), dialog, true, R.layout.capl_dialog_rating);
            app.databinding.RatingDialogBinding rating = new app.databinding.RatingDialogBinding(dialog.findViewById(R.id.root),
                    dialog.findViewById(R.id.btnNegative), dialog.findViewById(R.id.btnPositive),
                    dialog.findViewById(R.id.ivClose), dialog.findViewById(R.id.ratingBar));
            rating.btnPositive.setOnClickListener(new app.listeners.RatingFeedbackClickListener(this, rating, dialog));
            rating.btnNegative.setOnClickListener(new app.listeners.DialogDismissListener2(this, dialog));
            dialog.findViewById(R.id.ivClose).setOnClickListener(new app.listeners.DialogDismissListener2(this, dialog));
            dialog.show();
        } else {
            com.google.android.material.bottomsheet.BottomSheetDialog sheet =
                    new com.google.android.material.bottomsheet.BottomSheetDialog(this, R.style.CustomBottomSheetDialogTheme);
            sheet.setContentView(R.layout.capl_bottomsheet_exit);
            sheet.findViewById(R.id.btnExit).setOnClickListener(new app.listeners.ExitAppDialogListener(this, sheet, this));
            sheet.findViewById(R.id.btnCancel).setOnClickListener(new app.listeners.DialogDismissListener(this, sheet));
            sheet.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The system's device-admin screen (DeviceAdminToggleListener) answers whether it was activated.
        if (requestCode == 1003) showSwitches(resultCode == RESULT_OK);
    }

    /**
     * The general-setting switch from its stored value, the device-admin switch as given.
     */
    public void showSwitches(boolean deviceAdmin) {
        binding.generalSettingLayout.switchSetting.setImageResource(prefs.isSettingLockEnabled()
                ? R.drawable.capl_ic_swtch_generalsetting_on : R.drawable.capl_ic_swtch_off);
        binding.settingsMenu.deviceAdminSwitch.setImageResource(deviceAdmin
                ? R.drawable.capl_ic_swtch_generalsetting_on : R.drawable.capl_ic_swtch_off);
    }

    // -- vault
    /**
     * The intruder photos of the wrong-attempt and unlock folders, as the file list last read them.
     */
    public java.util.ArrayList<String> firstFolderFiles = new java.util.ArrayList<>();
    public java.util.ArrayList<String> secondFolderFiles = new java.util.ArrayList<>();

    /**
     * Reads the file list on the UI thread (LoadFileListRunnable), on every return to this screen.
     */
    public class LoadFilesTask extends android.os.AsyncTask<Void, Void, Void> {
        // LoadFileListRunnable reaches the screen under this name.
        public CAPL_MainActivity this$0 = CAPL_MainActivity.this;

        @Override
        protected Void doInBackground(Void... voids) {
            runOnUiThread(new app.listeners.LoadFileListRunnable(this));
            return null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        new LoadFilesTask().execute();
    }

    // -- screen lock
    /**
     * The name of the screen-lock type last chosen in the lock-type dialog.
     */
    public static String lockTypeName;

    /**
     * Shows the stored screen-lock switch.
     */
    public void refreshScreenLock() {
        binding.screenLockLayout.switchScreenLock.setImageResource(prefs.isScreenLockEnabled()
                ? R.drawable.capl_ic_swtch_screenlock_on : R.drawable.capl_ic_swtch_off);
    }

    /**
     * The screen lock's success dialog (capl_dialog_lockscreen_success): offers the charging animation.
     */
    public void onScreenLockEnabled() {
        android.app.Dialog dialog = new android.app.Dialog(this, R.style.MyDialog);
        android.view.View root = app.databinding.LockSuccessDialogBinding.inflate(getLayoutInflater()).root;
        dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(0));
        dialog.setContentView(root);
        ((android.widget.TextView) root.findViewById(R.id.tvTitle)).setText(R.string.charging_animation);
        ((android.widget.TextView) root.findViewById(R.id.tvMessage)).setText(R.string.charging_choose_info);
        ((android.widget.TextView) root.findViewById(R.id.btnOk)).setText(R.string.choose);
        root.findViewById(R.id.btnOk).setOnClickListener(new app.listeners.BatteryChargingListener(this, dialog));
        root.findViewById(R.id.btnCancel).setOnClickListener(new app.listeners.DismissAndShowListener(this, dialog));
        root.findViewById(R.id.tvClose).setOnClickListener(new app.listeners.DismissAndShowListener(this, dialog));
        dialog.show();
    }

    /**
     * The lock-type dialog: the time PIN, or close.
     */
    public void changeLockType() {
        android.app.Dialog dialog = new android.app.Dialog(this, R.style.MyDialog);
        utils.StringUtils.showConfirm(dialog, R.string.change_lock_type, R.string.locktype_info, R.string.locktype_timelock,
                new app.listeners.TimeLockOptionListener(this, dialog), new app.listeners.DismissAndRefreshListener(this, dialog));
    }

    // -- ads
    /**
     * The ad-free offer; the purchase flow dismisses it once billing has answered.
     */
    public app.dialogs.InAppDialog inAppDialog;

    /**
     * Shows the offer with the price billing loaded; Buy starts the purchase from this screen.
     */
    public void showInAppDialog() {
        inAppDialog = new app.dialogs.InAppDialog(this);
        inAppDialog.callback = new app.listeners.ListenerCallbackHolder(new app.listeners.MainActivityAdListener(this));
        inAppDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capl_activity_main);
        activity = this;
        prefs = new AppSettings(this);
        binding = CaplActivityMainBinding.bind(findViewById(android.R.id.content));
        // The locker service watches the apps in front from here on; the receivers restart it.
        ServiceRestarter restarter = ServiceRestarter.getInstance();
        restarter.context = getApplicationContext();
        if (!restarter.isServiceRunning(CAPL_LockerService.class)) {
            restarter.startLockService(CAPL_LockerService.class);
        }
        // -- locking apps (onCreate)
        findViewById(R.id.cvRecommendedApps).setOnClickListener(new app.listeners.RecommendedAppClickListener(this));
        findViewById(R.id.cvLockedApps).setOnClickListener(new app.listeners.OpenLockedAppsListener(this));

        // -- settings (onCreate)
        reviewManager = com.google.android.play.core.review.ReviewManagerFactory.create(this);
        showSwitches(prefs.isDeviceAdminEnabled());
        findViewById(R.id.ivSetting).setOnClickListener(new app.listeners.SettingsClickListener(this));
        findViewById(R.id.tvFakeIcon).setOnClickListener(new app.listeners.FakeIconOpenListener(this));
        findViewById(R.id.tvWebsite).setOnClickListener(new app.listeners.WebsiteOpenListener(this));
        binding.generalSettingLayout.switchSetting.setOnClickListener(new app.listeners.GeneralSettingToggleListener(this));
        binding.settingsMenu.deviceAdminSwitch.setOnClickListener(new app.listeners.DeviceAdminToggleListener(this));

        // -- vault (onCreate)
        findViewById(R.id.cvSecureVault).setOnClickListener(new app.listeners.OpenSecureVaultListener(this));
        findViewById(R.id.cvWhoUnlocked).setOnClickListener(new app.listeners.WhoUnlockedClickListener(this));

        // -- screen lock (onCreate)
        refreshScreenLock();
        binding.screenLockLayout.switchScreenLock.setOnClickListener(new app.listeners.ScreenLockToggleListener(this));
        binding.screenLockSection.primaryButton.setOnClickListener(new app.listeners.ScreenLockPreviewClickListener(this));
        binding.screenLockLayout.screenLockHint.setOnClickListener(new app.listeners.ProxyClickListener(this));
        findViewById(R.id.cvChangeLockType).setOnClickListener(new app.listeners.ScreenLockChangeClickListener(this));
        findViewById(R.id.cvChargingAnimation).setOnClickListener(new app.listeners.OpenChargingAnimationListener(this));
        findViewById(R.id.cvThemes).setOnClickListener(new app.listeners.OpenThemesListener(this));
        findViewById(R.id.cvScreenLockSettings).setOnClickListener(new app.listeners.OpenScreenLockSettingsListener(this));

        // -- ads (onCreate)
        findViewById(R.id.iv_toolbarPremimum).setOnClickListener(v -> showInAppDialog());
    }
}
