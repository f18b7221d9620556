/*
 * Holds the root, text field, toolbar and next button of a password setup screen; the top icon and
 * setting title text passed in are not stored.
 */
package app.databinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

public final class PasswordSetupBinding {
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final MaterialButton button;
    @NonNull
    public final EditText editText;
    @NonNull
    public final ToolbarBinding toolbar;

    /**
     * nextButton, the last argument, is exposed as button. The title TextView sits just before it,
     * so callers must keep this argument order.
     */
    public PasswordSetupBinding(@NonNull RelativeLayout rootView, @NonNull EditText editText,
                                @NonNull ImageView icTopForeground, @NonNull ToolbarBinding toolbar,
                                @NonNull TextView tvSettingTitle, @NonNull MaterialButton nextButton) {
        this.root = rootView;
        this.editText = editText;
        this.toolbar = toolbar;
        this.button = nextButton;
    }
}
