/*
 * Wires the screen-lock settings rows to their listener classes. The four switch images live in a
 * Binding that the listeners update. On each resume, refreshView redraws every switch and the
 * overlay-permission row from AppSettings, so changes made elsewhere show up on return. A Dexter
 * check of the runtime permissions runs once, in onCreate, with ScreenLockPermissionListener
 * handling the result and PermissionErrorListener handling failures.
 */
package com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.karumi.dexter.Dexter;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_MainActivity;
import com.zennolix.password.lockprivate.R;

import app.lock.listener.PatternSetupClickListener;
import app.lock.listener.PermissionErrorListener;
import app.lock.listener.PinSetupClickListener;
import app.lock.listener.ScreenLockSoundSwitchListener;
import app.lock.listener.ScreenLockPermissionListener;
import app.lock.listener.ScreenLockVibrationSwitchListener;
import app.lock.listener.ScreenLockPatternVisibleSwitchListener;
import app.lock.listener.ScreenLockTimeFormatSwitchListener;
import app.lock.listener.SetNewPasswordClickListener;
import app.permission.PermissionHelper;
import utils.AppSettings;
import utils.AppUtils;

/**
 * Screen-lock settings: set its PIN or pattern (after its recovery code), the device's own lock,
 * the forgotten password, and the sound, vibration, visible-pattern and 24-hour switches.
 */
public class CAPL_ScreenLockSettingActivity extends AppCompatActivity {
    /**
     * Set to this activity in onCreate, so the listeners that receive the activity can reach it
     * through this field.
     */
    public Activity parentActivity;
    public AppSettings lockSettings;
    public Binding binding;

    /**
     * The views the switch listeners update.
     */
    public static class Binding {
        /**
         * firstSwitch through thirdSwitch are the sound, vibration and visible-pattern toggles.
         * timeoutSwitch and timeoutText belong to the 24-hour clock setting, as the listeners and
         * refreshView pair them.
         */
        public ImageView firstSwitch, secondSwitch, thirdSwitch, timeoutSwitch;
        public TextView timeoutText;
        public View permissionLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capl_activity_screenlocksetting);
        parentActivity = this;
        lockSettings = new AppSettings(this);
        binding = new Binding();
        binding.firstSwitch = findViewById(R.id.firstSwitch);
        binding.secondSwitch = findViewById(R.id.secondSwitch);
        binding.thirdSwitch = findViewById(R.id.thirdSwitch);
        binding.timeoutSwitch = findViewById(R.id.timeoutSwitch);
        binding.timeoutText = findViewById(R.id.timeoutText);
        binding.permissionLayout = findViewById(R.id.lytPermission);

        // Both setup rows go to listener classes; the recovery screen then picks the PIN or
        // pattern screen from AppUtils.setupMode.
        findViewById(R.id.tvSetPin).setOnClickListener(new PinSetupClickListener(this));
        findViewById(R.id.tvSetPattern).setOnClickListener(new PatternSetupClickListener(this));
        findViewById(R.id.tvDeviceLock).setOnClickListener(new SetNewPasswordClickListener(this));
        findViewById(R.id.tvForgotPwd).setOnClickListener(v -> {
            startActivity(new Intent(this, CAPL_ScreenLockForgetActivity.class));
            AppUtils.afterStartActivity(this);
        });
        // The second argument is the request code given to PermissionHelper.openOverlaySettings.
        binding.permissionLayout.setOnClickListener(v -> PermissionHelper.openOverlaySettings(this, 1005));
        binding.firstSwitch.setOnClickListener(new ScreenLockSoundSwitchListener(this));
        binding.secondSwitch.setOnClickListener(new ScreenLockVibrationSwitchListener(this));
        binding.thirdSwitch.setOnClickListener(new ScreenLockPatternVisibleSwitchListener(this));
        binding.timeoutSwitch.setOnClickListener(new ScreenLockTimeFormatSwitchListener(this));

        // The screen lock draws over other apps: the runtime permissions first, then the overlay.
        Dexter.withContext(this).withPermissions(CAPL_MainActivity.runtimePermissions())
                .withListener(new ScreenLockPermissionListener(this))
                .withErrorListener(new PermissionErrorListener(this)).check();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running this in onResume rather than onCreate means that returning from the system
        // overlay settings hides the permission row once access has been granted.
        refreshView();
    }

    /**
     * Shows the stored switch states and, while the overlay is not allowed, the row that asks for it.
     */
    public void refreshView() {
        binding.firstSwitch.setImageResource(switchIcon(lockSettings.isSoundEnabled()));
        binding.secondSwitch.setImageResource(switchIcon(lockSettings.isVibrationEnabled()));
        binding.thirdSwitch.setImageResource(switchIcon(lockSettings.isPatternVisible()));
        binding.timeoutSwitch.setImageResource(switchIcon(lockSettings.is24HourFormat()));
        binding.timeoutText.setText(lockSettings.is24HourFormat() ? R.string.timeforent_sub1 : R.string.timeforent_sub);
        // canDrawOverlays is asked again on every refresh, so the row can appear or disappear as
        // the permission changes.
        binding.permissionLayout.setVisibility(PermissionHelper.canDrawOverlays(this) ? View.GONE : View.VISIBLE);
    }

    /**
     * Shared by every switch in refreshView: true gives the screen-lock "on" image and false the
     * common "off" image.
     */
    public static int switchIcon(boolean on) {
        return on ? R.drawable.capl_ic_swtch_screenlock_on : R.drawable.capl_ic_swtch_off;
    }
}
