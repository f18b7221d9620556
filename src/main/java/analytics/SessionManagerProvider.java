/*
 * Injector factory that builds a SessionManager from the injected AdStore, RuntimeState,
 * Repository, VungleApiClient, Downloader and TaskScheduler.Factory, plus the session executor
 * from ExecutorProvider.
 */
package analytics;

import com.vungle.warren.VungleApiClient;

import download.Downloader;
import storage.Repository;
import tasks.TaskScheduler;
import util.ExecutorProvider;

public class SessionManagerProvider extends Injector.Factory {
    public final Injector injector;

    public SessionManagerProvider(Injector injector) {
        injector.super(null);
        this.injector = injector;
    }

    @Override
    public Object create() {
        // Dependencies are looked up through the injector on each create() call, in the order the
        // constructor takes them.
        return new SessionManager(this.injector.get(AdStore.class), this.injector.get(RuntimeState.class), this.injector.get(Repository.class), this.injector.get(VungleApiClient.class), this.injector.get(Downloader.class), this.injector.get(TaskScheduler.Factory.class), this.injector.get(ExecutorProvider.class).getSessionExecutor());
    }
}
