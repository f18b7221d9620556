/*
 * Inflates the pattern theme list screen and gathers its progress bar, list and toolbar. It fails
 * with a NullPointerException that names the first missing view ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.password.lockprivate.R;

public final class MorePatternThemeBinding {

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ToolbarBinding toolbar;

  public MorePatternThemeBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull ToolbarBinding toolbar) {
    this.root = rootView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  /**
   * Views are found anywhere under the inflated root, which is cast to RelativeLayout. The layout
   * is inflated without a parent, so attaching it is left to the caller.
   */
  @NonNull
  public static MorePatternThemeBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.capl_activity_morepatterntheme, null, false);
    int id;
    missingId: {
      // The progressPattern and recyclerviewPattern IDs are exposed as the progressBar and
      // recyclerView fields.
      id = R.id.progressPattern;
      ProgressBar progressPattern = rootView.findViewById(id);
      if (progressPattern == null) {
        break missingId;
      }

      id = R.id.recyclerviewPattern;
      RecyclerView recyclerviewPattern = rootView.findViewById(id);
      if (recyclerviewPattern == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Binding the toolbar checks its children too, so a layout whose top-level views are all
      // present can still throw here.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new MorePatternThemeBinding((RelativeLayout) rootView, progressPattern,
          recyclerviewPattern, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
