package cache;

import java.io.File;

import storage.CacheManager;

/** Stand-in for the Vungle SDK's cache file store: a folder of the app's cache. */
public class CacheFiles {
    public final File folder;

    public CacheFiles(CacheManager cacheManager, String folderName) {
        this.folder = new File(cacheManager.context.getCacheDir(), folderName);
    }
}
