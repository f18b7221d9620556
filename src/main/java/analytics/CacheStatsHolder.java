/*
 * Publishes CacheStats across threads through an AtomicReference, which stays null until the first
 * measurement is set.
 */
package analytics;

import java.util.concurrent.atomic.AtomicReference;

/** The latest cache disk figures, once measured. */
public class CacheStatsHolder {
    public final AtomicReference<CacheStats> stats = new AtomicReference<>();
}
