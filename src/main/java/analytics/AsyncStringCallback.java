/*
 * Wraps a StringPairCallback and moves each recordEvent and recordMetric call onto an
 * ExecutorService, so the wrapped callback receives the same two strings from an executor thread.
 */
package analytics;

import java.util.concurrent.ExecutorService;

public class AsyncStringCallback implements StringPairCallback {
    public final StringPairCallback delegate;
    public final ExecutorService executor;

    public AsyncStringCallback(ExecutorService executorService, StringPairCallback stringPairCallback) {
        this.delegate = stringPairCallback;
        this.executor = executorService;
    }

    @Override
    public void recordEvent(String eventName, String eventValue) {
        // Without a delegate the call is dropped before anything is submitted, so the task never
        // runs with a null delegate.
        if (this.delegate == null) {
            return;
        }

        // Timing and ordering between calls follow the executor's policy, not the caller's thread.
        this.executor.execute(
            new Runnable() {
                @Override
                public void run() {
                    AsyncStringCallback.this.delegate.recordEvent(eventName, eventValue);
                }
            }
        );
    }

    @Override
    public void recordMetric(String metricName, String metricValue) {
        if (this.delegate == null) {
            return;
        }

        this.executor.execute(
            new Runnable() {
                @Override
                public void run() {
                    AsyncStringCallback.this.delegate.recordMetric(metricName, metricValue);
                }
            }
        );
    }
}
