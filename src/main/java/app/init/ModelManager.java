/*
 * Fetches the app's model assets through a Graph API request, indexes them by use case and keeps
 * one Slave per use case in a shared singleton. The calls go in order: fetchModels produces the
 * JSON, setModels replaces all slaves from it, and refresh then attaches ready callbacks. Slaves
 * rebuilt by a later setModels lose their callbacks until refresh runs again.
 */
package app.init;

import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The SDK's on-device models: the app's models by use case (fetched from the Graph API, or the
 * copy ModelStoreLoader keeps), each with a Slave that is given its model and rule file and then
 * runs its use case's ready callback.
 */
public final class ModelManager {
    /**
     * The shared instance; slaves is a plain HashMap with no locking.
     */
    public static final ModelManager instance = new ModelManager();

    public final Map<String, Slave> slaves = new HashMap<>();

    public static final class Slave {
        /** The use case's entry: its version, asset and rule URIs and thresholds. */
        public final JSONObject model;
        public ModelState state;
        public File file;
        public Runnable readyCallback;

        public Slave(JSONObject model) {
            this.model = model;
        }
    }

    /** The app's model assets keyed by use case; null when the request fails. */
    public JSONObject fetchModels() throws JSONException {
        JSONObject response = new GraphRequest(FacebookSdk.getApplicationId() + "/model_asset").executeAndWait();
        // A null response and a response without a data array both end in null.
        JSONArray data = response == null ? null : response.optJSONArray("data");
        if (data == null) {
            return null;
        }
        JSONObject models = new JSONObject();
        for (int i = 0; i < data.length(); i++) {
            JSONObject entry = data.getJSONObject(i);
            // A later entry with the same use_case overwrites an earlier one, and an entry without
            // use_case makes getString throw JSONException.
            models.put(entry.getString("use_case"), entry);
        }
        return models;
    }

    public void setModels(JSONObject models) throws JSONException {
        // Use cases missing from the new models are dropped, and every kept one gets a fresh
        // Slave, losing its state, file and readyCallback.
        slaves.clear();
        for (Iterator<String> useCases = models.keys(); useCases.hasNext(); ) {
            String useCase = useCases.next();
            slaves.put(useCase, new Slave(models.getJSONObject(useCase)));
        }
    }

    /** Gives each known use case the task that starts its feature once its files are ready. */
    public void refresh() {
        // Use cases absent from the map are skipped. Any use case other than these two keeps a
        // null readyCallback.
        Slave eventPrediction = slaves.get("MTML_APP_EVENT_PRED");
        if (eventPrediction != null) {
            eventPrediction.readyCallback = SdkInitTask.instance;
        }
        Slave integrity = slaves.get("MTML_INTEGRITY_DETECT");
        if (integrity != null) {
            integrity.readyCallback = FeatureIntegrityLoader.instance;
        }
    }
}
