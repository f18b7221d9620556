/*
 * Holds the current DataScienceConfig and turns config and cache-id updates into jobs run through
 * the Repository. A new config replaces the old one and, if enabled, schedules a CleanupJob; cache
 * ids are saved in a visionCookie record.
 */
package analytics;

import config.DataScienceConfig;
import model.Cookie;
import storage.CleanupJob;
import storage.Database;
import storage.Repository;
import util.Preferences;

public class DataScienceConfigManager {
    public final Repository jobRunner;

    public DataScienceConfig config;

    public final Preferences settings;

    public DataScienceConfigManager(Repository jobRunner, Preferences settings) {
        this.config = new DataScienceConfig();
        this.jobRunner = jobRunner;
        this.settings = settings;
    }

    /**
     * The config is stored even when disabled; only the enabled case schedules cleanup.
     */
    public void updateConfig(DataScienceConfig config) throws Database.DatabaseException {
        this.config = config;
        if (config.enabled) {
            Repository jobRunner = this.jobRunner;
            // Without a limits block the cleanup job receives a limit of 0.
            int limit = 0;

            DataScienceConfig.Limits limits = config.limits;
            if (limits != null) {
                limit = limits.limit;
            }

            jobRunner.execute(new CleanupJob(jobRunner, limit));
        }
    }

    public void updateDataScienceCache(String cacheId) throws Database.DatabaseException {
        Cookie cookie = new Cookie("visionCookie");

        // A null id still saves the cookie, just without the data_science_cache entry.
        if (cacheId != null) {
            cookie.putString("data_science_cache", cacheId);
        }

        Repository jobRunner = this.jobRunner;
        jobRunner.execute(new Repository.SaveJob(jobRunner, cookie));
    }
}
