/*
 * Runnable singleton that queues EventProcessorTask.instance on the Facebook SDK executor unless
 * the crash shield has flagged ModelManager or EventProcessor. The EventProcessor check and the
 * submission both happen while holding the EventProcessor class lock. This keeps them from
 * interleaving with other code synchronized on that class.
 */
package app.init;

import com.facebook.FacebookSdk;

import events.EventProcessor;
import events.EventProcessorTask;

import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

public final class SdkInitTask implements Runnable {
    public static final SdkInitTask instance = new SdkInitTask();

    @Override
    public final void run() {
        // Does nothing while ModelManager is disabled.
        if (CrashShieldHandler.isObjectCrashing(ModelManager.class)) {
            return;
        }
        try {
            synchronized (EventProcessor.class) {
                if (!CrashShieldHandler.isObjectCrashing(EventProcessor.class)) {
                    try {
                        FacebookSdk.getExecutor().execute(EventProcessorTask.instance);
                    } catch (Throwable error) {
                        // Scheduling errors are charged to EventProcessor. Any other error is
                        // charged to ModelManager.
                        CrashShieldHandler.handleThrowable(error, EventProcessor.class);
                    }
                }
            }
        } catch (Throwable outerError) {
            CrashShieldHandler.handleThrowable(outerError, ModelManager.class);
        }
    }
}
