/*
 * Runnable singleton that marks IntegritySampler as started and sets its sampled flag from the
 * app's gatekeeper for the integrity-sample key, with false as the default when the gatekeeper has
 * no value.
 */
package app.init;

import com.facebook.FacebookSdk;

import com.facebook.internal.FetchedAppGateKeepersManager;

import integrity.IntegritySampler;

import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

public final class FeatureIntegrityLoader implements Runnable {
    public static final FeatureIntegrityLoader instance = new FeatureIntegrityLoader();

    @Override
    public final void run() {
        // There are two crash-shield layers. If ModelManager or IntegritySampler is flagged, the
        // run is skipped. Errors from the inner assignments are charged to IntegritySampler, and
        // anything that escapes them is charged to ModelManager.
        if (CrashShieldHandler.isObjectCrashing(ModelManager.class)) {
            return;
        }
        try {
            if (CrashShieldHandler.isObjectCrashing(IntegritySampler.class)) {
                return;
            }
            try {
                IntegritySampler.started = true;
                IntegritySampler.sampled = FetchedAppGateKeepersManager.getGateKeeperForKey("FBSDKFeatureIntegritySample", FacebookSdk.getApplicationId(), false);
            } catch (Throwable error) {
                CrashShieldHandler.handleThrowable(error, IntegritySampler.class);
            }
        } catch (Throwable outerError) {
            CrashShieldHandler.handleThrowable(outerError, ModelManager.class);
        }
    }
}
