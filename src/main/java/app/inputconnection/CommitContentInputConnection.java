/*
 * Wraps an InputConnection so that content committed by an input method goes first to a
 * CommitContentCallback. If the callback returns true, the commit counts as handled. Otherwise the
 * wrapped connection receives it unchanged.
 */
package app.inputconnection;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import androidx.annotation.NonNull;

public class CommitContentInputConnection extends InputConnectionWrapper {
    @NonNull
    public final CommitContentCallback mListener;

    public CommitContentInputConnection(InputConnection target, boolean mutable,
                                        @NonNull CommitContentCallback listener) {
        super(target, mutable);
        mListener = listener;
    }

    @Override
    public boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        // Below API 25, or with a null info, the callback receives null instead of a wrapper. On
        // API 25 and up, the platform info is wrapped in the API 25 implementation.
        InputContentInfoCompat inputContentInfoCompat = (inputContentInfo == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) ? null : new InputContentInfoCompat(new InputContentInfoCompat.InputContentInfoCompatApi25Impl(inputContentInfo));
        if (mListener.onCommitContent(inputContentInfoCompat, flags, opts)) {
            return true;
        }
        return super.commitContent(inputContentInfo, flags, opts);
    }
}
