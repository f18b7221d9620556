/*
 * Saves one event through the manager's Repository, then bumps the manager's shared pendingCount.
 * When the count reaches batchSize, it loads every stored SessionEvent and hands them to
 * SessionAnalyticsManager.sendEvents.
 */
package analytics;

import android.util.Log;

import java.util.List;

import model.SessionEvent;
import storage.Database;
import storage.Repository;

/**
 * Stores one session event on the manager's executor; once a batch of them is stored, sends the
 * stored events.
 */
public class SessionEventTask implements Runnable {
    public final SessionAnalyticsManager manager;
    public final SessionEvent event;

    public SessionEventTask(SessionAnalyticsManager manager, SessionEvent event) {
        this.manager = manager;
        this.event = event;
    }

    @Override
    public void run() {
        Repository repository = manager.jobRunner;
        try {
            repository.execute(new Repository.SaveJob(repository, event));
            // incrementAndGet keeps the count atomic across tasks; with batchSize 10, the tenth
            // stored event triggers the first send.
            if (manager.pendingCount.incrementAndGet() >= manager.batchSize) {
                List<SessionEvent> stored = repository.loadAll(SessionEvent.class).get();
                SessionAnalyticsManager.sendEvents(manager, stored);
            }
        } catch (Database.DatabaseException e) {
            Log.e(SessionAnalyticsManager.TAG, "Unable to store session event " + e.getLocalizedMessage());
        }
    }
}
