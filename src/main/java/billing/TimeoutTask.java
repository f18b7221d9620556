/*
 * Meant to run after a deadline for a task that was already submitted. If the Future has not
 * finished yet, it is cancelled with interruption, a message is logged, and onTimeout runs when
 * one was given.
 */
package billing;

import com.google.android.gms.internal.play_billing.zzb;

import java.util.concurrent.Future;

// Cancels a still running task and runs the optional timeout callback
public final class TimeoutTask implements Runnable {
    public final Future future;
    public final Runnable onTimeout;

    public TimeoutTask(Future future, Runnable onTimeout) {
        this.future = future;
        this.onTimeout = onTimeout;
    }

    public final void run() {
        Future future = this.future;
        Runnable onTimeout = this.onTimeout;
        // A Future that is finished or already cancelled is left alone, and onTimeout does not
        // run.
        if (!future.isDone() && !future.isCancelled()) {
            future.cancel(true);
            zzb.zzo("BillingClient", "Async task is taking too long, cancel it!");
            if (onTimeout != null) {
                onTimeout.run();
            }
        }
    }
}
