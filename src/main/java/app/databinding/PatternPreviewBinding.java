/*
 * Holds the root, pattern lock view and preview text of a pattern preview screen; the cancel
 * button image passed in is not stored.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_themes.CAPL_patternLock.CAPL_PatternLockView;

public final class PatternPreviewBinding {

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final CAPL_PatternLockView patternLockView;

  @NonNull
  public final TextView previewText;

  public PatternPreviewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cancelButton,
      @NonNull CAPL_PatternLockView patternLockView, @NonNull TextView previewText) {
    this.root = rootView;
    this.patternLockView = patternLockView;
    this.previewText = previewText;
  }

}
