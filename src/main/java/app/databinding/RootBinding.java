/*
 * Wraps only a RelativeLayout root, with no child views.
 */
package app.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

public final class RootBinding {

  @NonNull
  public final RelativeLayout root;

  public RootBinding(@NonNull RelativeLayout rootView) {
    this.root = rootView;
  }

}
