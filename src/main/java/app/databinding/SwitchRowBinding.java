/*
 * Holds a switch row's root and its title and subtitle texts; the switch and the first text view
 * passed in are not stored.
 */
package app.databinding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

public final class SwitchRowBinding {

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Three TextViews are matched by position, so only the fourth and fifth arguments become
   * titleText and subtitleText.
   */
  public SwitchRowBinding(@NonNull RelativeLayout rootView, @NonNull SwitchCompat switchCompat,
      @NonNull TextView textView, @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.root = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

}
