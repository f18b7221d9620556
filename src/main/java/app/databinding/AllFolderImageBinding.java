/*
 * Inflates the folder image screen layout and checks that its empty state, progress bar, list and
 * toolbar views exist, then returns them in one holder. Lookups run in a fixed order inside a
 * labeled block. The first missing view ends the block, and the method throws naming that ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.password.lockprivate.R;

public final class AllFolderImageBinding {

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final LinearLayout lytEmpty;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final ToolbarBinding toolbar;

  public AllFolderImageBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout lytEmpty, @NonNull ProgressBar progressbar,
      @NonNull RecyclerView recyclerview, @NonNull ToolbarBinding toolbar) {
    this.root = rootView;
    this.lytEmpty = lytEmpty;
    this.progressbar = progressbar;
    this.recyclerview = recyclerview;
    this.toolbar = toolbar;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add root to a window or
   * container itself. The root is cast to RelativeLayout, which throws if the layout's root is
   * another type.
   */
  @NonNull
  public static AllFolderImageBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.capl_activity_allfolderimage, null, false);
    // Set before every lookup, so that after a break it still holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.lytEmpty;
      LinearLayout lytEmpty = rootView.findViewById(id);
      if (lytEmpty == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = rootView.findViewById(id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // ToolbarBinding.bind checks the toolbar's own children and throws with its own missing ID.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new AllFolderImageBinding((RelativeLayout) rootView, lytEmpty, progressbar,
          recyclerview, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
