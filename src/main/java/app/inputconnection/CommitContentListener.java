/*
 * Turns content committed by an input method into a ContentInfoCompat and offers it to a view
 * through ViewCompat.performReceiveContent. On API 25 and up, when the read-URI permission flag is
 * set, it first requests that permission and stores the platform InputContentInfo in the extras.
 * The clip is built from the content URI and description, and the link URI and extras travel with
 * it. The result is true only when performReceiveContent returns null, meaning the view consumed
 * everything.
 */
package app.inputconnection;

import android.content.ClipData;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputContentInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;

public final class CommitContentListener implements CommitContentCallback {
    @NonNull
    public final View view;

    @Override
    public final boolean onCommitContent(@NonNull InputContentInfoCompat inputContentInfo,
                                         int flags, @Nullable Bundle opts) {
        if (VERSION.SDK_INT >= VERSION_CODES.N_MR1) {
            if ((flags & InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
                try {
                    // A failed permission request ends the commit with false before any content
                    // reaches the view.
                    inputContentInfo.mImpl.requestPermission();
                } catch (Exception e) {
                    Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                    return false;
                }

                final Object inputContentInfoRef = inputContentInfo.mImpl.unwrap();
                // opts is copied, not changed in place, so the caller's bundle stays as it was. A
                // null opts becomes an empty bundle.
                final Bundle optsBundle = (opts == null) ? new Bundle() : new Bundle(opts);
                // unwrap() returns the platform object only for the API 25 implementation; the
                // base implementation returns null.
                optsBundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO",
                        (InputContentInfo) inputContentInfoRef);

                opts = optsBundle;
            }
        }

        ClipData clip = new ClipData(inputContentInfo.mImpl.getDescription(),
                new ClipData.Item(inputContentInfo.mImpl.getContentUri()));

        final ContentInfoCompat.Builder builder = new ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_INPUT_METHOD);
        builder.setLinkUri(inputContentInfo.mImpl.getLinkUri());
        builder.setExtras(opts);

        return ViewCompat.performReceiveContent(view, builder.build()) == null;
    }

    public CommitContentListener(View view) {
        this.view = view;
    }
}
