/*
 * Collects session analytics events, drops end events that have no matching start, and uploads
 * stored events as JSON batches. Events that arrive before initialization wait in pendingEvents.
 * After that, enqueueEvent runs each one through handleEvent and submits the ones it keeps as
 * SessionEventTask jobs on the executor. sendEvents posts a batch through the API client, then
 * deletes the events or re-saves failed ones with a higher retry count. A lifecycle listener
 * records foreground and background transitions as events, and after a long enough absence it
 * resets the shared ordinal view count.
 */
package analytics;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleApiClient;

import events.SessionEventType;
import keys.SessionKeys;
import model.SessionEvent;
import network.ApiResponse;
import storage.Database;
import storage.Repository;
import util.AppLifecycle;
import util.TimeSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

public class SessionAnalyticsManager {
    public static SessionAnalyticsManager instance;

    /**
     * The batcher sets this to the size of the leftover, undersized batch, and sendEvents resets
     * it to 0.
     */
    public AtomicInteger pendingCount;
    public VungleApiClient apiClient;
    public AppLifecycle.Listener lifecycleListener;
    public ExecutorService executor;
    public TimeSource timeSource;
    public Repository jobRunner;
    /**
     * INIT events seen but not yet matched by an INIT_END.
     */
    public int initCount;
    /**
     * Upload batch size, 40 by default; sendEvents also uses it as the retry cap for failed
     * events.
     */
    public int batchSize;
    /**
     * Minimum time away, in seconds, before a return to the foreground resets the view count; any
     * value of -1 or lower disables the reset.
     */
    public long foregroundTimeoutSeconds;
    public Listener listener;
    public static long lastBackgroundTime = 0;
    /**
     * While false, events queue in pendingEvents and sendEvents does nothing.
     */
    public boolean initialized = false;
    public final List<SessionEvent> pendingEvents = Collections.synchronizedList(new ArrayList());
    public static final String TAG = "s1";
    /**
     * Key-1 values of LOAD_AD events still waiting for their LOAD_AD_END.
     */
    public final List<String> loadingAdIds = new ArrayList();
    /**
     * ADS_CACHED events that lack key 6, parked under their key-8 value until a matching follow-up
     * arrives.
     */
    public final Map<String, SessionEvent> cachedAds = new HashMap();

    public SessionAnalyticsManager() {
        this.batchSize = 40;
        this.pendingCount = new AtomicInteger();

        lifecycleListener = new AppLifecycle.Listener() {
            // Stays 0 until the first onBackground, which the early return in onForeground relies
            // on.
            public long backgroundStartTime;

            @Override
            public void onForeground() {
                // Before any background transition nothing happens, so a first foreground is not
                // reported as an event.
                if (backgroundStartTime <= 0) {
                    return;
                }

                Objects.requireNonNull(timeSource);
                long timeAway = System.currentTimeMillis() - backgroundStartTime;
                // Example: a timeout of 30 gives a 30000 ms threshold, so 45000 ms away triggers
                // the reset and 20000 does not; a gap of zero or less never resets.
                if (foregroundTimeoutSeconds > -1 && timeAway > 0 && timeAway >= (foregroundTimeoutSeconds * 1000)) {
                    Listener listener = SessionAnalyticsManager.this.listener;
                    if (listener != null) {
                        // The listener is the SDK's own; its work is resetting the ordinal view count.
                        Vungle._instance.hbpOrdinalViewCount.set(0);
                    }
                }

                JsonObject payload = new JsonObject();
                SessionEventType eventType = SessionEventType.APP_FOREGROUND;
                payload.addProperty("event", eventType.toString());
                enqueueEvent(new SessionEvent(eventType, payload, null));

            }

            @Override
            public void onBackground() {
                JsonObject payload = new JsonObject();
                SessionEventType eventType = SessionEventType.APP_BACKGROUND;
                payload.addProperty("event", eventType.toString());
                enqueueEvent(new SessionEvent(eventType, payload, null));

                Objects.requireNonNull(timeSource);

                // Stamped after the background event is queued; onForeground measures the absence
                // from this value.
                backgroundStartTime = System.currentTimeMillis();
            }
        };
    }

    /**
     * Returns true when enqueueEvent should drop the event and false when it should submit it,
     * updating the start/end bookkeeping on the way. It holds the instance lock, so the counters
     * and maps change only under the same monitor as sendEvents.
     */
    public synchronized boolean handleEvent(SessionEvent event) {
        SessionEventType eventType = event.type;
        if (SessionEventType.INIT == eventType) {
            initCount++;
            return false;
        }

        if (SessionEventType.INIT_END == eventType) {
            // An INIT_END consumes one outstanding INIT; with none outstanding it is dropped.
            int count = initCount;
            if (count > 0) {
                initCount = count - 1;
                return false;
            }
            return true;

        }

        if (SessionEventType.LOAD_AD == eventType) {
            loadingAdIds.add(event.getValue(1));
            return false;
        }

        if (SessionEventType.LOAD_AD_END == eventType) {
            // List.remove(Object) removes one occurrence, so two loads of the same id need two end
            // events to both pass.
            if (loadingAdIds.contains(event.getValue(1))) {
                loadingAdIds.remove(event.getValue(1));
                return false;
            }
            return true;
        }

        if (SessionEventType.ADS_CACHED == eventType) {
            // The first ADS_CACHED event without key 6 is held back, and a later one with the same
            // key-8 value replaces it.
            if (event.getValue(6) == null) {
                cachedAds.put(event.getValue(8), event);
                return true;
            }

            SessionEvent cachedEvent = cachedAds.get(event.getValue(8));
            if (cachedEvent != null) {
                cachedAds.remove(event.getValue(8));
                // The follow-up loses key 8 and gains the parked event's key-4 value before it is
                // submitted.
                event.payload.remove(SessionKeys.nameOf(8));

                String value4 = cachedEvent.getValue(4);
                event.payload.addProperty(SessionKeys.nameOf(4), value4);

                return false;
            }

            // An unmatched event with key 6 passes only if that value is exactly "none"; any other
            // value drops it.
            return !event.getValue(6).equals("none");
        }

        // Every other event type passes through.
        return false;
    }

    public static void sendEvents(SessionAnalyticsManager manager, List events) throws Database.DatabaseException {
        // Locks the same monitor as the synchronized instance methods, so an upload never overlaps
        // event filtering or enqueueing.
        synchronized (manager) {

            // Before initialization the batch stays in storage untouched and pendingCount keeps
            // its value.
            if (!manager.initialized) {
                return;
            }

            if (events.isEmpty()) {
                return;
            }

            JsonArray jsonArray = new JsonArray();
            Iterator<SessionEvent> it = events.iterator();
            while (it.hasNext()) {
                // Each event round-trips through its JSON string. Events whose JSON is not an
                // object are left out of the array but are still deleted or retried below.
                JsonElement element = JsonParser.parseString(it.next().toJson());
                if (element instanceof JsonObject) {
                    JsonObject jsonObject = element.getAsJsonObject();
                    jsonArray.add(jsonObject);
                }
            }

            try {
                ApiResponse response = manager.apiClient.sendSessionDataAnalytics(jsonArray).execute();
                for (SessionEvent eventObject : (List<SessionEvent>) events) {
                    // Example: on failure an event with retryCount 39 is re-saved as 40; on the
                    // next failure it is deleted. After a success, every event is deleted.
                    if (!response.isSuccessful() && eventObject.retryCount < manager.batchSize) {
                        eventObject.retryCount++;
                        Repository jobRunner = manager.jobRunner;
                        jobRunner.execute(new Repository.SaveJob(jobRunner, eventObject));
                        continue;
                    }

                    manager.jobRunner.delete(eventObject);
                }

            } catch (IOException e) {
                Log.e(TAG, "Sending session analytics failed " + e.getLocalizedMessage());
            }

            manager.pendingCount.set(0);
        }
    }

    /**
     * Lazily creates one shared instance under the class lock.
     */
    public static synchronized SessionAnalyticsManager getInstance() {
        if (instance == null) {
            instance = new SessionAnalyticsManager();
        }

        return instance;
    }

    public void enqueueEvent(SessionEvent eventObject) {
        synchronized (this) {
            if (eventObject == null) {
                return;
            }

            // Buffered events are replayed only by a SessionEventBatcher run with forceFlush.
            if (!initialized) {
                pendingEvents.add(eventObject);
                return;
            }

            if (!handleEvent(eventObject)) {
                synchronized (this) {
                    ExecutorService executorService = executor;
                    // Without an executor, an event that handleEvent keeps is discarded.
                    if (executorService != null) {
                        executorService.submit(new SessionEventTask(this, eventObject));
                    }
                }
            }
        }
    }

    /**
     * Has no methods; onForeground only checks whether a listener is set.
     */
    public interface Listener {
    }
}
