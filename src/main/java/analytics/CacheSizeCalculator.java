/*
 * Computes how many bytes a cache may still use, from disk statistics in CacheStatsHolder and the
 * free space reported by CacheManager.
 */
package analytics;

import storage.CacheManager;

public class CacheSizeCalculator {
    public CacheManager cacheManager;
    public CacheStatsHolder statsHolder;

    public CacheSizeCalculator(CacheManager cacheManager, CacheStatsHolder statsHolder, float reserveRatio) {
        this.cacheManager = cacheManager;
        this.statsHolder = statsHolder;
    }

    public long getAvailableCacheSize() {
        CacheStats stats = statsHolder.stats.get();
        // If no stats have been published yet, no space is granted.
        if (stats == null) {
            return 0;
        }

        long diskSpaceLimit = this.cacheManager.getAvailableBytes() / 2;

        long totalSpace = stats.totalSpace;
        long usedSpace = stats.usedSpace;
        // 90% of the capped space, minus what is used beyond the limit.
        float cappedSpace = Math.min(totalSpace, diskSpaceLimit);
        // Example: 1000 free bytes give a limit of 500; with total 800 and used 600 this is 450
        // minus 100, so 350. Negative results clamp to 0.
        return Math.max(0, (long) (cappedSpace - 0.1f * cappedSpace) - Math.max(0, usedSpace - diskSpaceLimit));
    }
}
