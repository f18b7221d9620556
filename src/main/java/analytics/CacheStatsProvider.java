/*
 * Injector factory that creates a new, empty CacheStatsHolder on each create().
 */
package analytics;

public class CacheStatsProvider extends Injector.Factory {
    public CacheStatsProvider(Injector injector) {
        injector.super(null);
    }

    @Override
    public Object create() {
        return new CacheStatsHolder();
    }
}
