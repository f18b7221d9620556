package storage;

/**
 * Stand-in for the Vungle SDK's job that trims its stored ad-view (vision) data to a limit. The
 * stand-in repository keeps no vision data, so there is nothing to trim.
 */
public class CleanupJob implements Repository.Job {
    public final Repository repository;
    public final int limit;

    public CleanupJob(Repository repository, int limit) {
        this.repository = repository;
        this.limit = limit;
    }

    @Override
    public void run() {
    }
}
