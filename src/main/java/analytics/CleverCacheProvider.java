/*
 * Injector factory that assembles a CleverCache over the injected CacheManager, with a CacheFiles
 * store named clever_cache and a CacheSizeCalculator fed from CacheStatsHolder.
 */
package analytics;

import cache.CacheFiles;
import cache.CleverCache;
import storage.CacheManager;

import java.util.concurrent.TimeUnit;

public class CleverCacheProvider extends Injector.Factory {
    public final Injector injector;

    public CleverCacheProvider(Injector injector) {
        injector.super(null);
        this.injector = injector;
    }

    @Override
    public Object create() {
        CacheManager cacheManager = this.injector.get(CacheManager.class);
        // One CacheManager backs the cache, its files and the calculator; the last argument is 90
        // days in milliseconds.
        return new CleverCache(cacheManager, new CacheFiles(cacheManager, "clever_cache"), new CacheSizeCalculator(cacheManager, this.injector.get(CacheStatsHolder.class), 0.1f), TimeUnit.DAYS.toMillis(90));
    }
}
