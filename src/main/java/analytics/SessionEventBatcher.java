/*
 * Flushes session analytics on a background run. It can first replay buffered pending events into
 * the manager, then loads every stored SessionEvent, splits them into batches of the manager's
 * batch size and uploads only the full batches. A trailing partial batch stays in storage and its
 * size is recorded in pendingCount.
 */
package analytics;

import android.util.Log;

import model.SessionEvent;
import storage.Database;
import storage.Repository;
import utils.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SessionEventBatcher implements Runnable {
    public final Repository jobRunner;
    public final SessionAnalyticsManager manager;

    public SessionEventBatcher(SessionAnalyticsManager sessionAnalyticsManager, boolean forceFlush, Repository jobRunner) {
        this.manager = sessionAnalyticsManager;
        this.forceFlush = forceFlush;
        this.jobRunner = jobRunner;
    }

    /**
     * When false, buffered pending events are discarded rather than replayed.
     */
    public final boolean forceFlush;

    @Override
    public void run() {
        if (!manager.pendingEvents.isEmpty() && forceFlush) {
            for (SessionEvent event : manager.pendingEvents) {
                manager.enqueueEvent(event);
            }
        }
        // Cleared in both cases, so events buffered before initialization survive only a forced
        // flush.
        manager.pendingEvents.clear();
        Collection events = jobRunner.loadAll(SessionEvent.class).get();
        int batchSize = manager.batchSize;
        // Split the stored events into batches of batchSize.
        ArrayList batches = new ArrayList<>();
        List batch = new ArrayList<>();
        for (Object event : events) {
            batch.add(event);
            if (batch.size() == batchSize) {
                batches.add(batch);
                batch = new ArrayList<>();
            }
        }
        if (!batch.isEmpty()) {
            batches.add(batch);
        }
        for (List currentBatch : (ArrayList<List>) batches) {
            int size = currentBatch.size();
            // Only full batches are sent; the 15-event remainder in the example stays stored and
            // sets pendingCount to 15.
            if (size >= manager.batchSize) {
                try {
                    SessionAnalyticsManager.sendEvents(manager, currentBatch);
                    continue;
                } catch (Database.DatabaseException e) {
                    Log.e(SessionAnalyticsManager.TAG,
                            StringUtils.newBuilder("Unable to retrieve data to send ").append(e.getLocalizedMessage()).toString());
                    continue;
                }
            }
            manager.pendingCount.set(currentBatch.size());
        }
    }
}
