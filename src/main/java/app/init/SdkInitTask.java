package app.init;

import com.facebook.FacebookSdk;

import events.EventProcessor;
import events.EventProcessorTask;

import crash.ErrorUtils;

public final class SdkInitTask implements Runnable {
    public static final SdkInitTask instance = new SdkInitTask();

    @Override
    public final void run() {
        FeatureManager featureManager = FeatureManager.instance;
        // Does nothing while FeatureManager is disabled.
        if (ErrorUtils.isDisabled(FeatureManager.class)) {
            return;
        }
        try {
            EventProcessor eventProcessor = EventProcessor.instance;
            // The disabled check and the scheduling happen under one lock on the class.
            synchronized (EventProcessor.class) {
                if (!ErrorUtils.isDisabled(EventProcessor.class)) {
                    try {
                        FacebookSdk facebookSdk = FacebookSdk.INSTANCE;
                        FacebookSdk.getExecutor().execute(EventProcessorTask.instance);
                    } catch (Throwable error) {
                        // Scheduling errors are charged to EventProcessor. Any other error is
                        // charged to FeatureManager.
                        ErrorUtils.handleThrowable(error, EventProcessor.class);
                    }
                }
            }
        } catch (Throwable outerError) {
            ErrorUtils.handleThrowable(outerError, FeatureManager.class);
        }
    }
}
