package analytics;

import android.content.Context;

import com.vungle.warren.VungleApiClient;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import cache.CleverCache;
import download.Downloader;
import reporting.AnalyticsSender;
import storage.CacheManager;
import storage.Repository;
import tasks.TaskScheduler;
import util.ExecutorProvider;
import util.ReportingSettings;
import util.Settings;

/**
 * Stand-in for the Vungle SDK's service locator: get returns the one instance of a class, made
 * by the factory registered for it (the app's providers for the classes they name).
 */
public class Injector {
    /** The SDK's default settings. */
    public static final Object defaults = new Object();

    public final Context context;
    private final Map<Class<?>, Factory> factories = new HashMap<>();
    private final Map<Class<?>, Object> instances = new HashMap<>();

    public abstract class Factory {
        public Factory(Object unused) {
        }

        public abstract Object create();
    }

    public Injector(Context context) {
        this.context = context;
        factories.put(CacheStatsHolder.class, new CacheStatsProvider(this));
        factories.put(CleverCache.class, new CleverCacheProvider(this));
        factories.put(Settings.class, new SettingsProvider(this));
        factories.put(AnalyticsSender.class, new AnalyticsSenderProvider(this));
        factories.put(SessionManager.class, new SessionManagerProvider(this));
        factories.put(CacheManager.class, of(() -> new CacheManager(context)));
        factories.put(Repository.class, of(Repository::new));
        factories.put(ExecutorProvider.class, of(ExecutorProvider::new));
        factories.put(ReportingSettings.class, of(ReportingSettings::new));
        factories.put(VungleApiClient.class, of(() -> new VungleApiClient(context)));
        factories.put(AdStore.class, of(AdStore::new));
        factories.put(RuntimeState.class, of(RuntimeState::new));
        factories.put(Downloader.class, of(Downloader::new));
        factories.put(TaskScheduler.Factory.class, of(TaskScheduler.Factory::new));
    }

    private Factory of(Supplier<Object> supplier) {
        return new Factory(null) {
            @Override
            public Object create() {
                return supplier.get();
            }
        };
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T get(Class<T> type) {
        Object instance = instances.get(type);
        if (instance == null) {
            instance = factories.get(type).create();
            instances.put(type, instance);
        }
        return (T) instance;
    }
}
