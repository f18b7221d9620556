/*
 * Callback interface reporting progress messages, success, or an AdError failure.
 */
package analytics;

import errors.AdError;

public interface AdCallback {
    void onMessage(String message);

    void onSuccess();

    void onError(AdError error);
}
