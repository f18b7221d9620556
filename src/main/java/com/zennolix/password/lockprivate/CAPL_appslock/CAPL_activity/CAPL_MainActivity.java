/*
 * Runs the main screen: it starts the locker service if needed, binds the views, and gives every
 * card and switch its listener. prefs supplies the stored switch states, which showSwitches and
 * refreshScreenLock draw. The device-admin switch is drawn from the stored value and redrawn from
 * the result code when the admin screen returns. Permissions are requested in a fixed order:
 * runtime permissions first, then overlay, then usage access, one step per call. Each return to
 * the screen runs LoadFilesTask, which reads the intruder file lists on the UI thread. Back offers
 * the rating dialog once, then the exit sheet.
 */
package com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ads.control.admob.AppOpenManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.karumi.dexter.Dexter;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_service.CAPL_LockerService;
import com.zennolix.password.lockprivate.R;

import app.databinding.CaplActivityMainBinding;
import app.databinding.LockSuccessDialogBinding;
import app.databinding.RatingDialogBinding;
import app.dialogs.InAppDialog;
import app.listeners.BatteryChargingListener;
import app.listeners.DeviceAdminToggleListener;
import app.listeners.ExitDialogDismissListener;
import app.listeners.RatingDialogDismissListener;
import app.listeners.DismissAndRefreshListener;
import app.listeners.DismissAndShowListener;
import app.listeners.ExitAppDialogListener;
import app.listeners.FakeIconOpenListener;
import app.listeners.GeneralSettingToggleListener;
import app.listeners.ListenerCallbackHolder;
import app.listeners.LoadFileListRunnable;
import app.listeners.MainActivityAdListener;
import app.listeners.MultiplePermissionsCheckListener;
import app.listeners.OpenChargingAnimationListener;
import app.listeners.OpenLockedAppsListener;
import app.listeners.OpenScreenLockSettingsListener;
import app.listeners.OpenSecureVaultListener;
import app.listeners.OpenThemesListener;
import app.listeners.PermissionErrorListener;
import app.listeners.ProxyClickListener;
import app.listeners.RatingFeedbackClickListener;
import app.listeners.RecommendedAppClickListener;
import app.listeners.ScreenLockChangeClickListener;
import app.listeners.ScreenLockPreviewClickListener;
import app.listeners.ScreenLockToggleListener;
import app.listeners.SettingsClickListener;
import app.listeners.TimeLockOptionListener;
import app.listeners.WebsiteOpenListener;
import app.listeners.WhoUnlockedClickListener;
import app.lock.ServiceRestarter;
import app.permission.PermissionHelper;
import helper.ActivityHelper;
import utils.AppSettings;
import utils.StoragePaths;
import utils.StringUtils;

import java.util.ArrayList;

/**
 * The main screen: the app-lock and screen-lock cards, the switches and the menu. Each card's
 * listener is set once the screen it opens is in the build.
 */
public class CAPL_MainActivity extends AppCompatActivity {
    /**
     * The activity itself, for the listeners that start screens from it.
     */
    public Activity activity;
    /**
     * Read again each time a switch is drawn, so the switches always show the stored values.
     */
    public AppSettings prefs;
    public CaplActivityMainBinding binding;
    /**
     * Created once in onCreate and kept for the rating flow.
     */
    public ReviewManager reviewManager;
    /**
     * Back offers the rating dialog once a start until five stars were given, then the exit sheet.
     */
    public boolean ratingShown;
    /**
     * The intruder photos of the wrong-attempt and unlock folders, as the file list last read them.
     */
    public ArrayList<String> wrongFolderFiles = new ArrayList<>();
    /**
     * Same as wrongFolderFiles, for the unlock folder.
     */
    public ArrayList<String> unlockFolderFiles = new ArrayList<>();
    /**
     * The name of the screen-lock type last chosen in the lock-type dialog.
     */
    public static String lockTypeName;
    /**
     * The ad-free offer; the purchase flow dismisses it once billing has answered.
     */
    public InAppDialog inAppDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ActivityHelper(this);
        setContentView(R.layout.capl_activity_main);
        activity = this;
        prefs = new AppSettings(this);
        binding = CaplActivityMainBinding.bind(findViewById(android.R.id.content));
        // The locker service watches the apps in front from here on; the receivers restart it.
        ServiceRestarter restarter = ServiceRestarter.getInstance();
        // The singleton is given the application context rather than this activity, so it does not
        // keep this screen alive.
        restarter.context = getApplicationContext();
        // Started only when it is not already running, so each return to this screen does not
        // start a second copy.
        if (!restarter.isServiceRunning(CAPL_LockerService.class)) {
            restarter.startLockService(CAPL_LockerService.class);
        }
        findViewById(R.id.cvRecommendedApps).setOnClickListener(new RecommendedAppClickListener(this));
        findViewById(R.id.cvLockedApps).setOnClickListener(new OpenLockedAppsListener(this));

        reviewManager = ReviewManagerFactory.create(this);
        // Drawn at start from the stored value; onActivityResult later redraws it from the admin
        // screen's answer.
        showSwitches(prefs.isDeviceAdminEnabled());
        findViewById(R.id.ivSetting).setOnClickListener(new SettingsClickListener(this));
        findViewById(R.id.tvFakeIcon).setOnClickListener(new FakeIconOpenListener(this));
        findViewById(R.id.tvWebsite).setOnClickListener(new WebsiteOpenListener(this));
        binding.generalSettingLayout.switchSetting.setOnClickListener(new GeneralSettingToggleListener(this));
        binding.settingsMenu.deviceAdminSwitch.setOnClickListener(new DeviceAdminToggleListener(this));

        findViewById(R.id.cvSecureVault).setOnClickListener(new OpenSecureVaultListener(this));
        findViewById(R.id.cvWhoUnlocked).setOnClickListener(new WhoUnlockedClickListener(this));

        // Drawn before its listener is set, so the first frame already shows the stored state.
        refreshScreenLock();
        binding.screenLockLayout.switchScreenLock.setOnClickListener(new ScreenLockToggleListener(this));
        binding.screenLockSection.primaryButton.setOnClickListener(new ScreenLockPreviewClickListener(this));
        binding.screenLockLayout.screenLockHint.setOnClickListener(new ProxyClickListener(this));
        findViewById(R.id.cvChangeLockType).setOnClickListener(new ScreenLockChangeClickListener(this));
        findViewById(R.id.cvChargingAnimation).setOnClickListener(new OpenChargingAnimationListener(this));
        findViewById(R.id.cvThemes).setOnClickListener(new OpenThemesListener(this));
        findViewById(R.id.cvScreenLockSettings).setOnClickListener(new OpenScreenLockSettingsListener(this));

        // Every tap builds a new offer dialog.
        findViewById(R.id.iv_toolbarPremimum).setOnClickListener(v -> showInAppDialog());
    }

    /**
     * The runtime permissions the app asks for through Dexter: the camera for the intruder
     * photo, the media the vault hides and the service's notification.
     */
    public static String[] runtimePermissions() {
        // From API 33 the media and notification permissions replace the old storage pair; below
        // that the old storage permissions are requested.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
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
            // At the first permission still missing, Dexter is asked for the whole list and the
            // method stops; the overlay and usage-access steps wait for a later call.
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                Dexter.withContext(this).withPermissions(runtimePermissions())
                        .withListener(new MultiplePermissionsCheckListener(this))
                        .withErrorListener(new PermissionErrorListener(this)).check();
                return;
            }
        }
        AppOpenManager.k().q = true;
        if (!PermissionHelper.canDrawOverlays(this)) {
            // The overlay screen is opened with request code 1004; usage access is not requested
            // in the same call.
            PermissionHelper.openOverlaySettings(this, 1004);
        } else if (!PermissionHelper.hasUsageStatsAccess(this)) {
            // This screen is started without waiting for a result.
            startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
        }
    }

    /**
     * Runs once every runtime permission is granted: makes the intruder photo folders.
     */
    public class PermissionGrantedTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            // Creates the folders on a background thread because it touches storage.
            StoragePaths.createFolders(CAPL_MainActivity.this);
            return null;
        }
    }

    @Override
    public void onBackPressed() {
        // ratingShown lives only in memory, so on a new instance of this screen the rating dialog
        // can appear once more until the user rates.
        if (!prefs.isRated() && !ratingShown) {
            ratingShown = true;
            Dialog dialog = new Dialog(this, R.style.MyDialog);
            StringUtils.setupDialog(0, dialog.getWindow(), dialog, true, R.layout.capl_dialog_rating);
            RatingDialogBinding rating = new RatingDialogBinding(dialog.findViewById(R.id.root),
                    dialog.findViewById(R.id.btnNegative), dialog.findViewById(R.id.btnPositive),
                    dialog.findViewById(R.id.ivClose), dialog.findViewById(R.id.ratingBar));
            // The positive button gets the binding, so its listener can read the star count.
            rating.btnPositive.setOnClickListener(new RatingFeedbackClickListener(this, rating, dialog));
            rating.btnNegative.setOnClickListener(new RatingDialogDismissListener(this, dialog));
            // Close does the same as the negative button.
            dialog.findViewById(R.id.ivClose).setOnClickListener(new RatingDialogDismissListener(this, dialog));
            dialog.show();
        } else {
            BottomSheetDialog sheet = new BottomSheetDialog(this, R.style.CustomBottomSheetDialogTheme);
            sheet.setContentView(R.layout.capl_bottomsheet_exit);
            // Exit receives both the sheet and this activity, so it can dismiss the sheet and
            // close the screen.
            sheet.findViewById(R.id.btnExit).setOnClickListener(new ExitAppDialogListener(this, sheet, this));
            sheet.findViewById(R.id.btnCancel).setOnClickListener(new ExitDialogDismissListener(this, sheet));
            sheet.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The system's device-admin screen (DeviceAdminToggleListener) answers whether it was activated.
        if (requestCode == 1003) showSwitches(resultCode == RESULT_OK);
    }

    /**
     * The general-setting switch from its stored value, the device-admin switch as given.
     */
    public void showSwitches(boolean deviceAdmin) {
        // Example: with the setting lock stored as on, the general switch shows the on icon even
        // when deviceAdmin is false.
        binding.generalSettingLayout.switchSetting.setImageResource(prefs.isSettingLockEnabled()
                ? R.drawable.capl_ic_swtch_generalsetting_on : R.drawable.capl_ic_swtch_off);
        binding.settingsMenu.deviceAdminSwitch.setImageResource(deviceAdmin
                ? R.drawable.capl_ic_swtch_generalsetting_on : R.drawable.capl_ic_swtch_off);
    }

    /**
     * Reads the file list on the UI thread (LoadFileListRunnable), on every return to this screen.
     */
    public class LoadFilesTask extends AsyncTask<Void, Void, Void> {
        // LoadFileListRunnable reaches the screen through this field.
        public CAPL_MainActivity mainActivity = CAPL_MainActivity.this;

        @Override
        protected Void doInBackground(Void... voids) {
            runOnUiThread(new LoadFileListRunnable(this));
            return null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return, so files added while away appear in the lists.
        new LoadFilesTask().execute();
    }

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
        Dialog dialog = new Dialog(this, R.style.MyDialog);
        View root = LockSuccessDialogBinding.inflate(getLayoutInflater()).root;
        // A transparent window background, set before the content, keeps the dialog's default
        // frame from showing behind the custom layout.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(root);
        ((TextView) root.findViewById(R.id.tvTitle)).setText(R.string.charging_animation);
        ((TextView) root.findViewById(R.id.tvMessage)).setText(R.string.charging_choose_info);
        ((TextView) root.findViewById(R.id.btnOk)).setText(R.string.choose);
        root.findViewById(R.id.btnOk).setOnClickListener(new BatteryChargingListener(this, dialog));
        // Cancel and the close icon share the same listener, so both act the same way.
        root.findViewById(R.id.btnCancel).setOnClickListener(new DismissAndShowListener(this, dialog));
        root.findViewById(R.id.tvClose).setOnClickListener(new DismissAndShowListener(this, dialog));
        dialog.show();
    }

    /**
     * The lock-type dialog: the time PIN, or close.
     */
    public void changeLockType() {
        Dialog dialog = new Dialog(this, R.style.MyDialog);
        // The positive action is the time lock; dismissing goes through DismissAndRefreshListener.
        StringUtils.showConfirm(dialog, R.string.change_lock_type, R.string.locktype_info, R.string.locktype_timelock,
                new TimeLockOptionListener(this, dialog), new DismissAndRefreshListener(this, dialog));
    }

    /**
     * Shows the offer with the price billing loaded; Buy starts the purchase from this screen.
     */
    public void showInAppDialog() {
        // Kept in a field, so the purchase flow can dismiss the offer once billing answers; a
        // newer tap replaces the reference.
        inAppDialog = new InAppDialog(this);
        inAppDialog.callback = new ListenerCallbackHolder(new MainActivityAdListener(this));
        inAppDialog.show();
    }
}
