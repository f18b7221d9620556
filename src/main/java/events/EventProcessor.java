/*
 * The flag is volatile, so a write made on the executor thread is visible to other threads.
 */
package events;

/** Suggested app events: enabled by EventProcessorTask once the event-prediction model is ready. */
public final class EventProcessor {
    public static volatile boolean enabled;
}
