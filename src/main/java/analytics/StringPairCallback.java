/*
 * Sink for named string events and metrics as name-value pairs.
 */
package analytics;

public interface StringPairCallback {
    void recordEvent(String eventName, String eventValue);

    void recordMetric(String metricName, String metricValue);
}
