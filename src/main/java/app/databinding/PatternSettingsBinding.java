/*
 * Holds the pattern settings screen's root, button, two section layouts, pattern lock view and
 * toolbar binding. The constructor takes twenty-six views and stores six of them; the rest are
 * accepted and dropped.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_themes.CAPL_patternLock.CAPL_PatternLockView;
import com.google.android.material.button.MaterialButton;

public final class PatternSettingsBinding {

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final LinearLayout sectionOne;

  @NonNull
  public final LinearLayout sectionTwo;

  @NonNull
  public final CAPL_PatternLockView patternLockView;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Arguments are matched only by position, and long runs share the TextView type, so a misordered
   * call still compiles. sectionOne and sectionTwo are adjacent LinearLayouts, and swapping them
   * would silently exchange the two fields.
   */
  public PatternSettingsBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton button,
      @NonNull ImageView ivDebugEnabledOne, @NonNull TextView ivDebugEnabledOneText,
      @NonNull TextView myConstraintLayout, @NonNull TextView myConstraintLayoutText,
      @NonNull TextView myConstraintLayoutText2,
      @NonNull LinearLayout myConstraintLayout2, @NonNull LinearLayout myConstraintLayout3,
      @NonNull LinearLayout sectionOne, @NonNull LinearLayout sectionTwo,
      @NonNull TextView myConstraintLayout4, @NonNull TextView myConstraintLayout4Text,
      @NonNull TextView myConstraintLayout5, @NonNull TextView myConstraintLayout5Text,
      @NonNull TextView myConstraintLayout5Text5, @NonNull TextView myConstraintLayout5Text5Text,
      @NonNull TextView myConstraintLayout6, @NonNull TextView myConstraintLayoutText33Text,
      @NonNull TextView myConstraintLayoutDrawerLayout2,
      @NonNull TextView myConstraintLayoutDrawerLayout2Text, @NonNull ImageView imageView,
      @NonNull CAPL_PatternLockView patternLockView, @NonNull RelativeLayout textView,
      @NonNull ToolbarBinding toolbar, @NonNull TextView textView2) {
    this.root = rootView;
    this.button = button;
    // sectionOne and sectionTwo are the tenth and eleventh arguments, right after two other
    // LinearLayouts of the same type.
    this.sectionOne = sectionOne;
    this.sectionTwo = sectionTwo;
    this.patternLockView = patternLockView;
    this.toolbar = toolbar;
  }

}
