package storage;

import android.content.Context;

/** Stand-in for the Vungle SDK's cache manager: the free space of the app's cache folder. */
public class CacheManager {
    public final Context context;

    public CacheManager(Context context) {
        this.context = context;
    }

    public long getAvailableBytes() {
        return context.getCacheDir().getUsableSpace();
    }
}
