package reporting;

import android.content.Context;

import java.util.concurrent.ExecutorService;

import storage.Repository;
import util.ReportingSettings;

/** Stand-in for the Vungle SDK's log sender: holds what it would send reports with. */
public class AnalyticsSender {
    public final Context context;
    public final Repository repository;
    public final ExecutorService executor;
    public final ReportingSettings settings;

    public AnalyticsSender(Context context, Repository repository, ExecutorService executor, ReportingSettings settings) {
        this.context = context;
        this.repository = repository;
        this.executor = executor;
        this.settings = settings;
    }
}
