/*
 * Holds the root, text field, toolbar and next button of a password field screen; the top icon
 * passed in is not stored.
 */
package app.databinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

public final class PasswordFieldBinding {

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final MaterialButton button;

  /**
   * nextButton, the last argument, is exposed through the button field.
   */
  public PasswordFieldBinding(@NonNull RelativeLayout rootView, @NonNull EditText editText,
      @NonNull ImageView icTopForeground, @NonNull ToolbarBinding toolbar,
      @NonNull MaterialButton nextButton) {
    this.root = rootView;
    this.editText = editText;
    this.toolbar = toolbar;
    this.button = nextButton;
  }

}
