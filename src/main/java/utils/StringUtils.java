/*
 * Thin static wrappers over Bundle, StringBuilder, Log, LayoutInflater and Dialog calls, shared by
 * the screens. showConfirm builds on setupDialog, while appendDigit and formatText work on a
 * builder that the caller creates with newBuilder and keeps between calls.
 */
package utils;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.zennolix.password.lockprivate.R;

import java.util.List;

/**
 * Small string, dialog and view helpers the screens share.
 */
public class StringUtils {
    /**
     * A bundle holding one string, for the analytics events.
     */
    public static Bundle bundleOf(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /**
     * Appends digits[index] and returns the next position, for the loops that build a typed PIN.
     */
    public static int appendDigit(List<Integer> digits, int index, StringBuilder builder, int position, int step) {
        // position is not used as an index; the caller keeps it and passes back the returned
        // value. Example: digits [4, 7], index 1, position 3, step 2 appends 7 and returns 5.
        builder.append(digits.get(index));
        return position + step;
    }

    public static void formatText(StringBuilder builder, String text, TextView view) {
        // append changes the caller's builder, so a reused builder keeps growing: newBuilder("PIN
        // ") then formatText with "12" shows "PIN 12" and leaves that text in the builder.
        view.setText(builder.append(text).toString());
    }

    public static void logDebug(String message, int value, String tag) {
        // Joins message and value with no separator, so ("count=", 3) logs "count=3".
        Log.d(tag, message + value);
    }

    /**
     * Gives a dialog its layout, a window background of the given colour and whether Back cancels it.
     */
    public static void setupDialog(int backgroundColor, Window window, Dialog dialog, boolean cancelable, int layout) {
        window.setBackgroundDrawable(new ColorDrawable(backgroundColor));
        dialog.setCancelable(cancelable);
        dialog.setContentView(layout);
    }

    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        // The inflater comes from parent's context, while root supplies the layout params and,
        // with attach, receives the view; with attach true, inflate returns root rather than the
        // new view.
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    /**
     * Shows a confirm dialog (capl_dialog_all_lock) with the given texts; ok goes on its confirm
     * button, cancel on its cancel and close buttons.
     */
    public static void showConfirm(Dialog dialog, int title, int message, int confirm,
                                   View.OnClickListener ok, View.OnClickListener cancel) {
        // Colour 0 gives a fully transparent window background, so only the layout's own drawing
        // shows; cancelable true lets Back dismiss the dialog without calling either listener.
        setupDialog(0, dialog.getWindow(), dialog, true, R.layout.capl_dialog_all_lock);
        ((TextView) dialog.findViewById(R.id.tvTitle)).setText(title);
        ((TextView) dialog.findViewById(R.id.tvInfo)).setText(message);
        ((TextView) dialog.findViewById(R.id.btnLock)).setText(confirm);
        // The listeners are only attached; nothing here dismisses the dialog, so ok and cancel
        // must dismiss it themselves if it should close.
        dialog.findViewById(R.id.btnLock).setOnClickListener(ok);
        dialog.findViewById(R.id.btnCancel).setOnClickListener(cancel);
        dialog.findViewById(R.id.tvClose).setOnClickListener(cancel);
        dialog.show();
    }

    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        // With no parts the result is ""; a null part is appended as the text "null".
        for (String part : parts) builder.append(part);
        return builder.toString();
    }
}
