/*
 * Runnable singleton that loads models into ModelManager and prefers a copy cached in private
 * SharedPreferences. The cached JSON is reused only when the ModelRequest feature is on, the cache
 * is non-empty and its stored request time is recent. Otherwise the models are fetched and saved
 * with the current time. Either way they are passed to setModels and then refresh. A failed fetch
 * leaves the cache and the manager untouched.
 */
package app.init;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.FacebookSdk;

import com.facebook.internal.FeatureManager;

import org.json.JSONObject;

import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

public final class ModelStoreLoader implements Runnable {
    public static final ModelStoreLoader instance = new ModelStoreLoader();

    @Override
    public final void run() {
        SharedPreferences sharedPreferences;
        JSONObject models;
        boolean useCached = false;
        if (CrashShieldHandler.isObjectCrashing(ModelManager.class)) {
            return;
        }
        try {
            Context context = FacebookSdk.getApplicationContext();
            sharedPreferences = context.getSharedPreferences("com.facebook.internal.MODEL_STORE", Context.MODE_PRIVATE);
            String storedModels = sharedPreferences.getString("models", null);
            // A missing or empty stored string yields an empty object, which forces a fresh fetch
            // below.
            if (storedModels != null && storedModels.length() != 0) {
                models = new JSONObject(storedModels);
            } else {
                models = new JSONObject();
            }
            // Zero means no request time was ever stored, so the age check is skipped and the
            // cache is not reused.
            long requestTimestamp = sharedPreferences.getLong("model_request_timestamp", 0L);
            if (FeatureManager.isEnabled(FeatureManager.Feature.ModelRequest) && models.length() != 0) {
                ModelManager manager = ModelManager.instance;
                if (!CrashShieldHandler.isObjectCrashing(manager) && requestTimestamp != 0) {
                    try {
                        // stored models are reused for three days
                        if (System.currentTimeMillis() - requestTimestamp < 259200000) {
                            useCached = true;
                        }
                    } catch (Throwable error) {
                        CrashShieldHandler.handleThrowable(error, manager);
                    }
                }
            }
            if (!useCached) {
                models = ModelManager.instance.fetchModels();
                // Returning here happens before anything is written, so the old cache is still
                // there for the next run.
                if (models == null) {
                    return;
                }
                // The timestamp is saved together with the models so the age check dates this
                // exact copy; apply() writes asynchronously.
                sharedPreferences.edit().putString("models", models.toString()).putLong("model_request_timestamp", System.currentTimeMillis()).apply();
            }
            ModelManager loadedManager = ModelManager.instance;
            loadedManager.setModels(models);
            loadedManager.refresh();
        } catch (Exception ignored) {
        } catch (Throwable outerError) {
            // Exceptions are dropped silently by the previous clause, so only Errors and other
            // non-Exception throwables reach the crash shield.
            CrashShieldHandler.handleThrowable(outerError, ModelManager.class);
        }
    }
}
