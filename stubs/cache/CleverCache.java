package cache;

import analytics.CacheSizeCalculator;
import storage.CacheManager;

/** Stand-in for the Vungle SDK's ad asset cache: its files, size policy and expiry. */
public class CleverCache {
    public final CacheManager cacheManager;
    public final CacheFiles files;
    public final CacheSizeCalculator sizeCalculator;
    public final long expiryMillis;

    public CleverCache(CacheManager cacheManager, CacheFiles files, CacheSizeCalculator sizeCalculator, long expiryMillis) {
        this.cacheManager = cacheManager;
        this.files = files;
        this.sizeCalculator = sizeCalculator;
        this.expiryMillis = expiryMillis;
    }
}
