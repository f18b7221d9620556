/*
 * Inflates the lock success dialog layout and requires its three buttons, native ad area, close
 * icon, message and title to be present before building the holder. Only the root and the ad
 * container binding are kept. Even so, a missing view among the others still fails the inflate
 * with a NullPointerException naming its resource ID. The ad area is resolved through
 * NativeAdContainerBinding.bind, whose own checks run before the close icon, message and title are
 * looked up.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zennolix.password.lockprivate.R;
import com.google.android.material.button.MaterialButton;

public final class LockSuccessDialogBinding {

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final NativeAdContainerBinding adContainer;

  public LockSuccessDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnOk,
      @NonNull MaterialButton btnSetting, @NonNull NativeAdContainerBinding adContainer,
      @NonNull ImageView tvClose, @NonNull TextView tvMessage, @NonNull TextView tvTitle) {
    this.root = rootView;
    this.adContainer = adContainer;
  }

  @NonNull
  public static LockSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.capl_dialog_lockscreen_success, null, false);
    // Holds the ID of the current lookup, so the message after the block names the first view that
    // was not found.
    int id;
    missingId: {
      id = R.id.btnCancel;
      MaterialButton btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOk;
      MaterialButton btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btnSetting;
      MaterialButton btnSetting = rootView.findViewById(id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.lytNativeAds;
      View lytNativeAds = rootView.findViewById(id);
      if (lytNativeAds == null) {
        break missingId;
      }
      // Can throw on its own for views missing inside the ad area, before the remaining top-level
      // IDs are checked.
      NativeAdContainerBinding binding_adContainer = NativeAdContainerBinding.bind(lytNativeAds);

      id = R.id.tvClose;
      ImageView tvClose = rootView.findViewById(id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LockSuccessDialogBinding((RelativeLayout) rootView, btnCancel, btnOk, btnSetting,
          binding_adContainer, tvClose, tvMessage, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
