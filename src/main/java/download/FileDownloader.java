/*
 * Only the callback type is here; onFileReady receives the finished file.
 */
package download;

import java.io.File;

/** Fetches a model or rule file; its Callback hears when the file is on the device. */
public final class FileDownloader {
    public interface Callback {
        void onFileReady(File file);
    }
}
