/*
 * Holds the root, a single MaterialButton and the toolbar binding of a screen, storing every
 * constructor argument. It has no inflate or bind method, so callers must find the views
 * themselves.
 */
package app.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

public final class ToolbarButtonBinding {

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final ToolbarBinding toolbar;

  public ToolbarButtonBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton button,
      @NonNull ToolbarBinding toolbar) {
    this.root = rootView;
    this.button = button;
    this.toolbar = toolbar;
  }

}
