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

    // -- entry lock screens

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

    // -- locker service and receivers

    // -- locking apps

    // -- settings

    // -- vault

    // -- screen lock

    // -- ads
    public static String concat(String first, String second) {
        return first + second;
    }
}
