/*
 * Holds a password entry screen's root, text field, submit button and toolbar.
 */
package app.databinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

public final class PasswordEntryBinding {
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final MaterialButton button;
    @NonNull
    public final EditText editText;
    @NonNull
    public final ToolbarBinding toolbar;

    /**
     * Arguments are matched by position. The second RelativeLayout and the icon are not stored,
     * editText2 becomes the editText field, and submitButton becomes button.
     */
    public PasswordEntryBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout editText,
                                @NonNull EditText editText2, @NonNull ImageView icTopForeground,
                                @NonNull ToolbarBinding toolbar, @NonNull MaterialButton submitButton) {
        this.root = rootView;
        this.button = submitButton;
        this.editText = editText2;
        this.toolbar = toolbar;
    }
}
