/*
 * Presents the app-lock preferences and keeps the screen in step with AppSettings. onCreate binds
 * the layout, then attaches one listener per switch, section header and option row. Every listener
 * receives the activity itself and reaches prefs, binding and the text views through its public
 * fields. onResume redraws every switch from prefs and rewrites the two numeric options, so
 * changes made by the listeners or by other screens show whenever this screen returns. Switches
 * are ImageViews whose on/off state exists only as an icon, set by showSwitch.
 */
package com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.zennolix.password.lockprivate.R;

import app.databinding.CaplActivitySettingBinding;
import app.listeners.AppLockToggleListener;
import app.listeners.ChangePatternOpenListener;
import app.listeners.ChangePinOpenListener;
import app.listeners.ChangeRecoveryCodeOpenListener;
import app.listeners.DeleteDaysClickListener;
import app.listeners.DropdownToggleListener;
import app.listeners.FingerprintToggleListener;
import app.listeners.ForwardClickListener;
import app.listeners.InvisiblePatternToggleListener;
import app.listeners.NewAppAlertToggleListener;
import app.listeners.PatternToggleListener;
import app.listeners.PinToggleListener;
import app.listeners.SettingsForwardClickListener;
import app.listeners.SettingsLockClickForwarder;
import app.listeners.SettingsPanelToggleListener;
import app.listeners.SettingsSecondPanelToggleListener;
import app.listeners.SoundUnlockToggleListener;
import app.listeners.SuccessUnlockSoundToggleListener;
import app.listeners.ThemesOpenListener;
import app.listeners.ThiefToggleListener;
import app.listeners.UnlockAttemptsClickListener;
import app.listeners.UnsuccessSoundToggleListener;
import app.listeners.UnsuccessUnlockToggleListener;
import app.listeners.VaultToggleListener;
import helper.ActivityHelper;
import utils.AppSettings;

/**
 * The app-lock settings: each switch shows its stored value and its listener flips it; the
 * lock-type, intruder-selfie and sounds sections open and close under their header rows.
 */
public class CAPL_SettingActivity extends AppCompatActivity {
    public AppSettings prefs;
    public FingerprintManagerCompat fingerprintHelper;
    public CaplActivitySettingBinding binding;
    /**
     * Shortcut to the nested layout that holds the second group of header rows and their arrows.
     */
    public CaplActivitySettingBinding.SettingsLayout settingsLayout;
    /**
     * These two show the numeric option values beside their rows and are written only through the
     * two change methods at the end.
     */
    public TextView attemptsText;
    public TextView deleteDaysText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ActivityHelper(this);
        setContentView(R.layout.capl_activity_setting);
        prefs = new AppSettings(this);
        fingerprintHelper = FingerprintManagerCompat.from(this);
        // Binds to the content root instead of inflating, so it wraps the views setContentView has
        // just created; it must therefore come after setContentView.
        binding = CaplActivitySettingBinding.bind(findViewById(android.R.id.content));
        settingsLayout = binding.settingsLayout;
        attemptsText = findViewById(R.id.tvUnlockAttempts);
        deleteDaysText = findViewById(R.id.tvDeleteDays);

        // Each listener receives the whole activity, so it can reach prefs, binding and the helper
        // methods below through the public members.
        binding.switchAppLock.setOnClickListener(new AppLockToggleListener(this));
        binding.switchFingerprint.setOnClickListener(new FingerprintToggleListener(this));
        binding.switchInvisiblePattern.setOnClickListener(new InvisiblePatternToggleListener(this));
        binding.switchNewAppAlert.setOnClickListener(new NewAppAlertToggleListener(this));
        binding.switchPatternLock.setOnClickListener(new PatternToggleListener(this));
        binding.switchPinLock.setOnClickListener(new PinToggleListener(this));
        binding.unlockSoundSwitch.setOnClickListener(new SoundUnlockToggleListener(this));
        binding.switchSuccessUnlock.setOnClickListener(new SuccessUnlockSoundToggleListener(this));
        binding.switchThief.setOnClickListener(new ThiefToggleListener(this));
        binding.switchUnsuccessSound.setOnClickListener(new UnsuccessSoundToggleListener(this));
        binding.switchUnsuccessUnlock.setOnClickListener(new UnsuccessUnlockToggleListener(this));
        binding.switchVault.setOnClickListener(new VaultToggleListener(this));
        // Each section opens from its header row; the arrow in it forwards its click to the row.
        binding.optionButton.setOnClickListener(new DropdownToggleListener(this));
        binding.dropdownIcon.setOnClickListener(new ForwardClickListener(this));
        settingsLayout.firstItem.setOnClickListener(new SettingsPanelToggleListener(this));
        settingsLayout.arrowIcon.setOnClickListener(new SettingsForwardClickListener(this));
        settingsLayout.secondItem.setOnClickListener(new SettingsSecondPanelToggleListener(this));
        settingsLayout.panelArrow.setOnClickListener(new SettingsLockClickForwarder(this));
        // Option rows are found by id instead of through binding; each listener again receives the
        // activity.
        findViewById(R.id.lytChangePattern).setOnClickListener(new ChangePatternOpenListener(this));
        findViewById(R.id.lytChangePin).setOnClickListener(new ChangePinOpenListener(this));
        findViewById(R.id.lytChangeRecoveryCode).setOnClickListener(new ChangeRecoveryCodeOpenListener(this));
        findViewById(R.id.lytUnlockAttempts).setOnClickListener(new UnlockAttemptsClickListener(this));
        findViewById(R.id.lytDeleteDays).setOnClickListener(new DeleteDaysClickListener(this));
        findViewById(R.id.lytThemes).setOnClickListener(new ThemesOpenListener(this));
        // Only the language row uses an inline lambda, which starts the language screen directly.
        findViewById(R.id.lytLanguage).setOnClickListener(v -> startActivity(new Intent(this, CAPL_LanguageActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redrawn on every resume, not only in onCreate, so values changed on a screen opened from
        // here appear on return.
        refreshSwitches();
        refreshOptions();
    }

    /**
     * Sets each switch's icon from its stored value.
     */
    public void refreshSwitches() {
        // The order does not matter: each line reads one stored flag and sets one icon, and no
        // switch depends on another.
        showSwitch(binding.switchAppLock, prefs.isAppLockEnabled());
        showSwitch(binding.switchFingerprint, prefs.isFingerprintEnabled());
        showSwitch(binding.switchInvisiblePattern, prefs.isInvisiblePatternEnabled());
        showSwitch(binding.switchNewAppAlert, prefs.isNewAppAlertEnabled());
        showSwitch(binding.switchPatternLock, prefs.isPatternLockEnabled());
        showSwitch(binding.switchPinLock, prefs.isPinLockEnabled());
        showSwitch(binding.unlockSoundSwitch, prefs.isUnlockSoundEnabled());
        showSwitch(binding.switchSuccessUnlock, prefs.isSuccessUnlockEnabled());
        showSwitch(binding.switchThief, prefs.isThiefEnabled());
        showSwitch(binding.switchUnsuccessSound, prefs.isUnsuccessSoundEnabled());
        showSwitch(binding.switchUnsuccessUnlock, prefs.isUnsuccessUnlockEnabled());
        showSwitch(binding.switchVault, prefs.isVaultEnabled());
    }

    public void showSwitch(ImageView view, boolean on) {
        // There are only two drawables, on for true and off for false; the state lives in prefs,
        // not in the view.
        view.setImageResource(on ? R.drawable.capl_ic_swtch_applock_on : R.drawable.capl_ic_swtch_off);
    }

    /**
     * Shows the stored unlock-attempt limit and auto-delete day count.
     */
    public void refreshOptions() {
        // Both values come straight from prefs; for example, a stored limit of 3 appears as the
        // text "3".
        onUnlockAttemptLimitChanged(prefs.getUnlockAttemptLimit());
        onAutoDeleteDaysChanged(prefs.getAutoDeleteDays());
    }

    public void onUnlockAttemptLimitChanged(int limit) {
        // Sets the text only and stores nothing, so a caller must already have saved the value in
        // prefs, or the next onResume shows the old one.
        attemptsText.setText(String.valueOf(limit));
    }

    public void onAutoDeleteDaysChanged(int days) {
        // Display only, like the attempt limit; onResume later shows whatever day count prefs
        // holds.
        deleteDaysText.setText(String.valueOf(days));
    }
}
