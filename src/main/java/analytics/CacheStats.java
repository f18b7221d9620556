/*
 * Holds one fixed measurement of the cache disk, its total and used byte counts, set only by the
 * constructor.
 */
package analytics;

/** The disk the cache is on: its size and what is used of it, in bytes. */
public class CacheStats {
    public final long totalSpace;
    public final long usedSpace;

    public CacheStats(long totalSpace, long usedSpace) {
        this.totalSpace = totalSpace;
        this.usedSpace = usedSpace;
    }
}
