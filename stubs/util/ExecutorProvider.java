package util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for the Vungle SDK's executors: one background thread each for sending and sessions. */
public class ExecutorProvider {
    private final ExecutorService senderExecutor = Executors.newSingleThreadExecutor();
    private final ExecutorService sessionExecutor = Executors.newSingleThreadExecutor();

    public ExecutorService getSenderExecutor() {
        return senderExecutor;
    }

    public ExecutorService getSessionExecutor() {
        return sessionExecutor;
    }
}
