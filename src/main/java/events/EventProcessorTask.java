/*
 * There is one shared instance; running it again only sets the same flag a second time.
 */
package events;

/** Turns suggested app events on; SdkInitTask runs it on the SDK's executor. */
public final class EventProcessorTask implements Runnable {
    public static final EventProcessorTask instance = new EventProcessorTask();

    @Override
    public void run() {
        EventProcessor.enabled = true;
    }
}
