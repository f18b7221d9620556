/*
 * Inflates the wallpaper screen and requires its banner area, charging row, progress bar, list,
 * charging switch image and toolbar before building the holder, which keeps all of them. Each
 * lookup sets id first, so when a view is missing the block ends early and the thrown
 * NullPointerException names that ID. The toolbar is then bound through ToolbarBinding.bind, which
 * applies the same check to its own children.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.password.lockprivate.R;

public final class WallpaperBinding {

  @NonNull
  public final RelativeLayout root;

  /**
   * Kept as a plain View, so the banner ID may point at any view type without a cast failure.
   */
  @NonNull
  public final View bannerLayout;

  @NonNull
  public final LinearLayout chargingLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as ImageView, so the layout must use an ImageView or a subclass at this ID; any other
   * type throws ClassCastException on assignment.
   */
  @NonNull
  public final ImageView chargingSwitch;

  @NonNull
  public final ToolbarBinding toolbar;

  public WallpaperBinding(@NonNull RelativeLayout rootView, @NonNull View bannerLayout,
      @NonNull LinearLayout chargingLayout, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull ImageView chargingSwitch,
      @NonNull ToolbarBinding toolbar) {
    this.root = rootView;
    this.bannerLayout = bannerLayout;
    this.chargingLayout = chargingLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.chargingSwitch = chargingSwitch;
    this.toolbar = toolbar;
  }

  @NonNull
  public static WallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and attachToRoot is false, so layout params from a parent are not applied
    // and the caller must attach root itself.
    View rootView = inflater.inflate(R.layout.capl_activity_wallpaper, null, false);
    int id;
    missingId: {
      id = R.id.lytBanner;
      View bannerLayout = rootView.findViewById(id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.lytCharging;
      LinearLayout chargingLayout = rootView.findViewById(id);
      if (chargingLayout == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swtchEnableCharging;
      ImageView chargingSwitch = rootView.findViewById(id);
      if (chargingSwitch == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new WallpaperBinding((RelativeLayout) rootView, bannerLayout, chargingLayout,
          progressBar, recyclerView, chargingSwitch, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
