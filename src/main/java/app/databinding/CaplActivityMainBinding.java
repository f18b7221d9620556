/*
 * Looks up the main screen's views once, by id, and stores them in nested groups so listeners
 * reach them as binding.group.view. bind is the only way in, because the constructor is private.
 * The group objects exist from construction, but their fields stay null until bind fills them.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.zennolix.password.lockprivate.R;

/**
 * The main screen's views that its listeners reach, grouped as capl_activity_main groups them.
 */
public final class CaplActivityMainBinding {

  public static final class ScreenLockLayout {
    public View screenLockHint;
    public ImageView switchScreenLock;
  }

  public static final class ScreenLockSection {
    public View primaryButton;
    public View changeLockTypeBadge;
  }

  public static final class GeneralSettingLayout {
    public ImageView switchSetting;
  }

  public static final class SettingsMenu {
    public ImageView deviceAdminSwitch;
  }

  public static final class FileSection {
    public View filesLayout;
  }

  @NonNull
  public final View root;
  public final ScreenLockLayout screenLockLayout = new ScreenLockLayout();
  public final ScreenLockSection screenLockSection = new ScreenLockSection();
  public final GeneralSettingLayout generalSettingLayout = new GeneralSettingLayout();
  public final SettingsMenu settingsMenu = new SettingsMenu();
  public final FileSection fileSection = new FileSection();

  private CaplActivityMainBinding(@NonNull View root) {
    this.root = root;
  }

  @NonNull
  public static CaplActivityMainBinding bind(@NonNull View root) {
    CaplActivityMainBinding binding = new CaplActivityMainBinding(root);
    binding.screenLockLayout.screenLockHint = root.findViewById(R.id.screenLockHint);
    binding.screenLockLayout.switchScreenLock = root.findViewById(R.id.switchScreenLock);
    binding.screenLockSection.primaryButton = root.findViewById(R.id.primaryButton);
    binding.screenLockSection.changeLockTypeBadge = root.findViewById(R.id.changeLockTypeBadge);
    binding.generalSettingLayout.switchSetting = root.findViewById(R.id.switchSetting);
    binding.settingsMenu.deviceAdminSwitch = root.findViewById(R.id.deviceAdminSwitch);
    binding.fileSection.filesLayout = root.findViewById(R.id.filesLayout);
    return binding;
  }
}
