/*
 * A single-method callback, so a lambda can serve wherever rich content is accepted.
 */
package app.inputconnection;

import android.os.Bundle;

/** Hears rich content (an image, a GIF) that an input method commits; true when it was taken. */
public interface CommitContentCallback {
    boolean onCommitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle opts);
}
