/*
 * Callback with a single no-argument method, onFinished.
 */
package billing;

public interface ServiceCallback {
    void onFinished();
}
