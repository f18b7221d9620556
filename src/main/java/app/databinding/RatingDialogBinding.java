/*
 * Holds a rating dialog's root, negative and positive buttons, and rating bar; the close icon
 * passed in is not stored.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

public final class RatingDialogBinding {

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final MaterialButton btnNegative;

  @NonNull
  public final MaterialButton btnPositive;

  @NonNull
  public final RatingBar ratingBar;

  /**
   * The two MaterialButtons are matched by position, negative first, so swapping them compiles but
   * reverses the fields.
   */
  public RatingDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnNegative, @NonNull MaterialButton btnPositive,
      @NonNull ImageView ivClose, @NonNull RatingBar ratingBar) {
    this.root = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.ratingBar = ratingBar;
  }

}
