package utils;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import java.util.List;

/**
 * Small string, dialog and view helpers the screens share.
 */
public class StringUtils {
    /**
     * A bundle holding one string, for the analytics events.
     */
    public static android.os.Bundle bundleOf(String key, String value) {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    // -- overlay lock screens

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /**
     * Appends digits[index] and returns the next position, for the loops that build a typed PIN.
     */
    public static int appendDigit(List<Integer> digits, int index, StringBuilder builder, int position, int step) {
        builder.append(digits.get(index));
        return position + step;
    }

    public static void formatText(StringBuilder builder, String text, TextView view) {
        view.setText(builder.append(text).toString());
    }

    public static void logDebug(String message, int value, String tag) {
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

    // -- locking apps
    public static android.view.View inflate(android.view.ViewGroup parent, int layout, android.view.ViewGroup root, boolean attach) {
        return android.view.LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    // -- vault
    /**
     * Shows a confirm dialog (capl_dialog_all_lock) with the given texts; ok goes on its confirm
     * button, cancel on its cancel and close buttons.
     */
    public static void showConfirm(Dialog dialog, int title, int message, int confirm,
                                   android.view.View.OnClickListener ok, android.view.View.OnClickListener cancel) {
        setupDialog(0, dialog.getWindow(), dialog, true, com.zennolix.password.lockprivate.R.layout.capl_dialog_all_lock);
        ((TextView) dialog.findViewById(com.zennolix.password.lockprivate.R.id.tvTitle)).setText(title);
        ((TextView) dialog.findViewById(com.zennolix.password.lockprivate.R.id.tvInfo)).setText(message);
        ((TextView) dialog.findViewById(com.zennolix.password.lockprivate.R.id.btnLock)).setText(confirm);
        dialog.findViewById(com.zennolix.password.lockprivate.R.id.btnLock).setOnClickListener(ok);
        dialog.findViewById(com.zennolix.password.lockprivate.R.id.btnCancel).setOnClickListener(cancel);
        dialog.findViewById(com.zennolix.password.lockprivate.R.id.tvClose).setOnClickListener(cancel);
        dialog.show();
    }

    // -- ads
    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) builder.append(part);
        return builder.toString();
    }
}
