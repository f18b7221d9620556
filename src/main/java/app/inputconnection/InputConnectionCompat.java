/*
 * Static helpers for input-method text. One tests a single char of a CharSequence for a surrogate
 * half. The other stores surrounding text and selection bounds in an EditorInfo's extras under
 * EditorInfoCompat keys.
 */
package app.inputconnection;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressLint("PrivateConstructorForUtilityClass")
public final class InputConnectionCompat {

    @NonNull
    public static final String[] EMPTY_STRING_ARRAY = new String[0];

    // 0 checks for a low surrogate, 1 for a high surrogate; anything else is false.
    public static boolean isSurrogate(@NonNull CharSequence text, int index,
                                      int firstIndex) {
        // index must lie within text, or charAt throws.
        if (firstIndex != 0) {
            if (firstIndex != 1) {
                return false;
            }
            return Character.isHighSurrogate(text.charAt(index));
        }
        return Character.isLowSurrogate(text.charAt(index));
    }

    public static void setSurroundingText(@NonNull EditorInfo editorInfo,
                                          @Nullable CharSequence text, int initialSelStart, int initialSelEnd) {
        // extras is created when absent, so the puts below never act on a null bundle.
        if (editorInfo.extras == null) {
            editorInfo.extras = new Bundle();
        }

        // The text is copied into a SpannableStringBuilder, so later edits to the caller's text do
        // not change what is stored. A null text stores null under the key.
        SpannableStringBuilder ssb = null;
        if (text != null) {
            ssb = new SpannableStringBuilder(text);
        }
        editorInfo.extras.putCharSequence(
                "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", ssb);
        // initialSelStart goes under the selection-head key, and initialSelEnd under the
        // selection-end key.
        editorInfo.extras.putInt(
                "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", initialSelStart);
        editorInfo.extras.putInt(
                "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", initialSelEnd);
    }
}
