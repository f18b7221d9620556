/*
 * Wraps content committed by an input method, namely a content URI, its ClipDescription and an
 * optional link URI, behind InputContentInfoImpl. On API 25 and up, the implementation holds a
 * platform InputContentInfo and forwards each call to it. Below that, a plain implementation
 * stores the three values, its requestPermission does nothing and unwrap returns null. Callers
 * reach everything through mImpl.
 */
package app.inputconnection;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.view.inputmethod.InputContentInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public final class InputContentInfoCompat {
    public final InputContentInfoImpl mImpl;

    public InputContentInfoCompat(@NonNull Uri contentUri,
                                  @NonNull ClipDescription description, @Nullable Uri linkUri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            mImpl = new InputContentInfoCompatApi25Impl(contentUri, description, linkUri);
        } else {
            mImpl = new InputContentInfoCompatBaseImpl(contentUri, description, linkUri);
        }
    }

    /**
     * Wraps an existing implementation as it is. CommitContentInputConnection uses this
     * constructor with the API 25 implementation around a platform info.
     */
    public InputContentInfoCompat(InputContentInfoImpl impl) {
        this.mImpl = impl;
    }

    /**
     * Chosen below API 25 by the three-argument constructor. It keeps the values exactly as given,
     * so a permission request has no effect and unwrap gives null.
     */
    public static final class InputContentInfoCompatBaseImpl implements InputContentInfoImpl {

        @NonNull
        public final Uri contentUri;

        @NonNull
        public final ClipDescription description;

        @Nullable
        public final Uri linkUri;

        public InputContentInfoCompatBaseImpl(@NonNull Uri contentUri,
                                              @NonNull ClipDescription description, @Nullable Uri linkUri) {
            this.contentUri = contentUri;
            this.description = description;
            this.linkUri = linkUri;

        }

        @Override
        public Uri getContentUri() {
            return this.contentUri;
        }

        @Override
        public void requestPermission() {
        }

        @Override
        public Uri getLinkUri() {
            return this.linkUri;
        }

        @Override
        public Object unwrap() {
            return null;
        }

        @Override
        public ClipDescription getDescription() {
            return description;
        }
    }

    /**
     * The common surface of both implementations. CommitContentListener reads content only through
     * these methods.
     */
    public interface InputContentInfoImpl {
        @NonNull
        Uri getContentUri();

        @NonNull
        ClipDescription getDescription();

        @Nullable
        Uri getLinkUri();

        void requestPermission();

        @Nullable
        Object unwrap();
    }

    @RequiresApi(25)
    public static final class InputContentInfoCompatApi25Impl implements InputContentInfoImpl {

        public final InputContentInfo mInfo;

        /**
         * An argument that is not an InputContentInfo throws ClassCastException here.
         */
        public InputContentInfoCompatApi25Impl(@NonNull Object inputContentInfo) {
            mInfo = (InputContentInfo) inputContentInfo;
        }

        public InputContentInfoCompatApi25Impl(Uri contentUri, ClipDescription description, Uri linkUri) {
            mInfo = new InputContentInfo(contentUri, description, linkUri);
        }

        @Override
        @NonNull
        public Uri getContentUri() {
            return mInfo.getContentUri();
        }

        @Override
        @NonNull
        public ClipDescription getDescription() {
            return mInfo.getDescription();
        }

        @Override
        @Nullable
        public Uri getLinkUri() {
            return mInfo.getLinkUri();
        }

        @Override
        public void requestPermission() {
            // This forwards to the platform call, which can throw. CommitContentListener catches
            // that and rejects the content.
            mInfo.requestPermission();
        }

        @Override
        @Nullable
        public Object unwrap() {
            // Returns the platform object itself, which CommitContentListener puts into the extras
            // bundle.
            return mInfo;
        }
    }
}
