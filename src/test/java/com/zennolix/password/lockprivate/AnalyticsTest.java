/*
 * Robolectric tests of session analytics: events are queued, batched, sent, stored again on
 * failure and paired by start and end. Each test wires a fresh SessionAnalyticsManager to a
 * Repository as its job runner, a direct executor, and an API client whose
 * sendSessionDataAnalytics records each batch size before its normal send. Because the executor
 * runs work on the calling thread, every assert right after a call sees its full effect, including
 * what reached the repository.
 */
package com.zennolix.password.lockprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;

import com.google.common.util.concurrent.MoreExecutors;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.vungle.warren.VungleApiClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import analytics.SessionAnalyticsManager;
import analytics.SessionEventBatcher;
import events.SessionEventType;
import model.SessionEvent;
import network.ApiCall;
import storage.Repository;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    Application app;
    SessionAnalyticsManager manager;
    Repository repository;
    /**
     * One entry per send call: the size of the batch handed to the client.
     */
    List<Integer> sentBatches = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        manager = new SessionAnalyticsManager();
        repository = new Repository();
        manager.jobRunner = repository;
        // Runs submitted work at once on the test's thread, so no waiting or idling is needed.
        manager.executor = MoreExecutors.newDirectExecutorService();
        // the API client stand-in, counting what it is given
        manager.apiClient = new VungleApiClient(app) {
            @Override
            public ApiCall sendSessionDataAnalytics(JsonArray sessionEvents) {
                sentBatches.add(sessionEvents.size());
                // Records first, then delegates, so the normal send still runs.
                return super.sendSessionDataAnalytics(sessionEvents);
            }
        };
    }

    static SessionEvent event(SessionEventType type, int key, String value) {
        JsonObject payload = new JsonObject();
        payload.addProperty("event", type.toString());
        // The value goes under the key's name from SessionKeys only when given; the pairing test
        // uses key 1 with "home" or "other".
        if (value != null) payload.addProperty(keys.SessionKeys.nameOf(key), value);
        return new SessionEvent(type, payload, null);
    }

    List<SessionEvent> stored() {
        // Reads what the repository holds once the direct executor's work has finished.
        return repository.loadAll(SessionEvent.class).get();
    }

    /** Job 7: session events wait until the manager is initialised, then go to the API client in one batch. */
    @Test
    public void sessionEventsWaitForInitThenAreSentInABatch() {
        // Exactly batchSize events are queued while initialized is false; none is sent, so all
        // stay pending.
        for (int i = 0; i < manager.batchSize; i++) manager.enqueueEvent(event(SessionEventType.APP_FOREGROUND, 0, null));
        assertEquals(manager.batchSize, manager.pendingEvents.size());
        assertTrue(sentBatches.isEmpty());

        manager.initialized = true;
        // Once initialized, one batcher run drains the queue into a single send of batchSize
        // events, stores nothing and brings the pending count back to 0.
        new SessionEventBatcher(manager, true, repository).run();
        assertTrue(manager.pendingEvents.isEmpty());
        assertEquals(Arrays.asList(manager.batchSize), sentBatches);
        assertTrue(stored().isEmpty());
        assertEquals(0, manager.pendingCount.get());
    }

    @Test
    public void aFailedSendStoresTheEventsAgainUntilTheRetryLimit() throws Exception {
        // No active network, so the send fails and the events go back to the repository.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        manager.initialized = true;
        SessionEvent fresh = event(SessionEventType.APP_BACKGROUND, 0, null);
        SessionEvent worn = event(SessionEventType.APP_BACKGROUND, 0, null);
        // worn already has batchSize retries, which the test expects to be past the limit, so it
        // is not stored again.
        worn.retryCount = manager.batchSize;
        repository.save(fresh);
        repository.save(worn);
        SessionAnalyticsManager.sendEvents(manager, Arrays.asList(fresh, worn));
        // Only fresh remains, now with retryCount 1: the failed send added one retry to the event
        // it kept.
        assertEquals(Arrays.asList(fresh), stored());
        assertEquals(1, fresh.retryCount);
    }

    @Test
    public void endEventsWithoutTheirStartAreDropped() {
        // handleEvent returns true for a dropped event. Trace: INIT_END with no INIT is dropped,
        // INIT is kept and the next INIT_END matches it. LOAD_AD_END "home" with no start is
        // dropped; after LOAD_AD "home", an end for "other" is still dropped because starts are
        // matched by value, and the end for "home" is kept.
        assertTrue(manager.handleEvent(event(SessionEventType.INIT_END, 0, null)));
        assertFalse(manager.handleEvent(event(SessionEventType.INIT, 0, null)));
        assertFalse(manager.handleEvent(event(SessionEventType.INIT_END, 0, null)));
        assertTrue(manager.handleEvent(event(SessionEventType.LOAD_AD_END, 1, "home")));
        assertFalse(manager.handleEvent(event(SessionEventType.LOAD_AD, 1, "home")));
        assertTrue(manager.handleEvent(event(SessionEventType.LOAD_AD_END, 1, "other")));
        assertFalse(manager.handleEvent(event(SessionEventType.LOAD_AD_END, 1, "home")));
    }
}
