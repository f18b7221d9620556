/*
 * Holds the root, text field, toolbar and submit button of a password input screen; the top icon
 * argument is not stored.
 */
package app.databinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

public final class PasswordInputBinding {

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final MaterialButton submitButton;

  /**
   * Unlike the other password bindings here, the button keeps the name submitButton instead of
   * button.
   */
  public PasswordInputBinding(@NonNull RelativeLayout rootView, @NonNull EditText editText,
      @NonNull ImageView icTopForeground, @NonNull ToolbarBinding toolbar,
      @NonNull MaterialButton submitButton) {
    this.root = rootView;
    this.editText = editText;
    this.toolbar = toolbar;
    this.submitButton = submitButton;
  }

}
