/*
 * Binds an existing toolbar view by finding seven images, a header layout and a title by ID under
 * the root. Lookups run in a fixed order inside a labeled block. id is set before each lookup, so
 * a failed lookup leaves the missing ID for the NullPointerException message.
 * AllFolderImageBinding, MorePatternThemeBinding and WallpaperBinding call bind on the view they
 * find at their toolbar ID.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zennolix.password.lockprivate.R;

/**
 * Holds the toolbar's icons and title. The root, header layout and animation image are looked up
 * but not kept.
 */
public final class ToolbarBinding {

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final ImageView premiumIcon;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView deleteIcon;

  /**
   * Taken from the ivToolbarOption argument.
   */
  @NonNull
  public final ImageView toolbarOption;

  @NonNull
  public final TextView titleText;

  /**
   * bind passes the same view for both rootView and root. Only menuIcon through ivToolbarOption,
   * plus titleText, are copied into fields.
   */
  public ToolbarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView menuIcon,
      @NonNull ImageView moreIcon, @NonNull ImageView premiumIcon, @NonNull ImageView closeIcon,
      @NonNull ImageView deleteIcon, @NonNull ImageView ivToolbarOption,
      @NonNull ImageView ivUpcomingAnim, @NonNull RelativeLayout relativeLayout,
      @NonNull RelativeLayout root, @NonNull TextView titleText) {
    this.menuIcon = menuIcon;
    this.moreIcon = moreIcon;
    this.premiumIcon = premiumIcon;
    this.closeIcon = closeIcon;
    this.deleteIcon = deleteIcon;
    this.toolbarOption = ivToolbarOption;
    this.titleText = titleText;
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_menu;
      ImageView menuIcon = rootView.findViewById(id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView moreIcon = rootView.findViewById(id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.iv_toolbarPremimum;
      ImageView premiumIcon = rootView.findViewById(id);
      if (premiumIcon == null) {
        break missingId;
      }

      id = R.id.iv_toolbarclose;
      ImageView closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.iv_toolbardelete;
      ImageView deleteIcon = rootView.findViewById(id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.iv_toolbaroption;
      ImageView ivToolbarOption = rootView.findViewById(id);
      if (ivToolbarOption == null) {
        break missingId;
      }

      id = R.id.iv_upcooming;
      ImageView ivUpcomingAnim = rootView.findViewById(id);
      if (ivUpcomingAnim == null) {
        break missingId;
      }

      id = R.id.rl_anim_header;
      RelativeLayout relativeLayout = rootView.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      // The cast comes before the title lookup, so a root that is not a RelativeLayout throws
      // ClassCastException even when the title is also missing.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new ToolbarBinding(root, menuIcon, moreIcon, premiumIcon, closeIcon, deleteIcon,
          ivToolbarOption, ivUpcomingAnim, relativeLayout, root, titleText);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
