/*
 * Collects the settings screen's switches, expandable sections and their header rows by id, so
 * listeners can read and change them through one object. bind creates the instance with the
 * implicit public constructor and fills every field. An instance made any other way keeps null
 * fields, and the nested SettingsLayout exists from construction but holds no views until bind
 * runs.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.zennolix.password.lockprivate.R;

/**
 * The settings screen's views that its listeners reach (capl_activity_setting).
 */
public final class CaplActivitySettingBinding {

  /**
   * The intruder-selfie panel (subPanel) and the sounds panel (panel), each with its header row.
   */
  public static final class SettingsLayout {
    public View firstItem;
    public View secondItem;
    public View subPanel;
    public View panel;
    public ImageView arrowIcon;
    public ImageView panelArrow;
  }

  /**
   * Declared as ImageView, so these carry no checked state of their own; any on or off look comes
   * from the image set on them.
   */
  public ImageView switchAppLock, switchFingerprint, switchInvisiblePattern, switchNewAppAlert;
  public ImageView switchPatternLock, switchPinLock;
  public ImageView unlockSoundSwitch, switchSuccessUnlock, switchThief, switchUnsuccessSound;
  public ImageView switchUnsuccessUnlock, switchVault, dropdownIcon;
  /**
   * The lock-type section (expandableLayout) and its header row (optionButton).
   */
  public View expandableLayout, optionButton;
  public final SettingsLayout settingsLayout = new SettingsLayout();

  @NonNull
  public static CaplActivitySettingBinding bind(@NonNull View root) {
    CaplActivitySettingBinding binding = new CaplActivitySettingBinding();
    binding.switchAppLock = root.findViewById(R.id.switchAppLock);
    binding.switchFingerprint = root.findViewById(R.id.switchFingerprint);
    binding.switchInvisiblePattern = root.findViewById(R.id.switchInvisiblePattern);
    binding.switchNewAppAlert = root.findViewById(R.id.switchNewAppAlert);
    binding.switchPatternLock = root.findViewById(R.id.switchPatternLock);
    binding.switchPinLock = root.findViewById(R.id.switchPinLock);
    binding.unlockSoundSwitch = root.findViewById(R.id.unlockSoundSwitch);
    binding.switchSuccessUnlock = root.findViewById(R.id.switchSuccessUnlock);
    binding.switchThief = root.findViewById(R.id.switchThief);
    binding.switchUnsuccessSound = root.findViewById(R.id.switchUnsuccessSound);
    binding.switchUnsuccessUnlock = root.findViewById(R.id.switchUnsuccessUnlock);
    binding.switchVault = root.findViewById(R.id.switchVault);
    binding.dropdownIcon = root.findViewById(R.id.dropdownIcon);
    binding.expandableLayout = root.findViewById(R.id.expandableLayout);
    binding.optionButton = root.findViewById(R.id.optionButton);
    // The nested panel views are looked up from the same root as the top-level ones, not from a
    // sub-view.
    binding.settingsLayout.firstItem = root.findViewById(R.id.firstItem);
    binding.settingsLayout.secondItem = root.findViewById(R.id.secondItem);
    binding.settingsLayout.subPanel = root.findViewById(R.id.subPanel);
    binding.settingsLayout.panel = root.findViewById(R.id.panel);
    binding.settingsLayout.arrowIcon = root.findViewById(R.id.arrowIcon);
    binding.settingsLayout.panelArrow = root.findViewById(R.id.panelArrow);
    return binding;
  }
}
