package analytics;

import com.vungle.warren.VungleApiClient;

import java.util.concurrent.ExecutorService;

import download.Downloader;
import storage.Repository;
import tasks.TaskScheduler;

/** Stand-in for the Vungle SDK's ad session manager: holds the parts it runs ad sessions with. */
public class SessionManager {
    public final AdStore adStore;
    public final RuntimeState runtimeState;
    public final Repository repository;
    public final VungleApiClient apiClient;
    public final Downloader downloader;
    public final TaskScheduler.Factory schedulerFactory;
    public final ExecutorService executor;

    public SessionManager(AdStore adStore, RuntimeState runtimeState, Repository repository, VungleApiClient apiClient,
                          Downloader downloader, TaskScheduler.Factory schedulerFactory, ExecutorService executor) {
        this.adStore = adStore;
        this.runtimeState = runtimeState;
        this.repository = repository;
        this.apiClient = apiClient;
        this.downloader = downloader;
        this.schedulerFactory = schedulerFactory;
        this.executor = executor;
    }
}
