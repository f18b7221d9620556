/*
 * Holds the root, text field, toolbar and next button of a password screen; the confirm layout and
 * top icon passed in are not stored.
 */
package app.databinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

public final class PasswordFieldWithLayoutBinding {

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final MaterialButton button;

  /**
   * Two RelativeLayouts come first, so swapping them still compiles. Only rootView becomes root,
   * and nextButton is exposed as button.
   */
  public PasswordFieldWithLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutPatternConfirm, @NonNull EditText editText,
      @NonNull ImageView icTopForeground, @NonNull ToolbarBinding toolbar,
      @NonNull MaterialButton nextButton) {
    this.root = rootView;
    this.editText = editText;
    this.toolbar = toolbar;
    this.button = nextButton;
  }

}
