/*
 * Injector factory that builds an AnalyticsSender from the injector's context, Repository and
 * ReportingSettings, plus the sender executor taken from ExecutorProvider.
 */
package analytics;

import reporting.AnalyticsSender;
import storage.Repository;
import util.ExecutorProvider;
import util.ReportingSettings;

public class AnalyticsSenderProvider extends Injector.Factory {
    public final Injector injector;

    public AnalyticsSenderProvider(Injector injector) {
        injector.super(null);
        this.injector = injector;
    }

    @Override
    public Object create() {
        // Each create() call looks these dependencies up through the injector and returns a new
        // sender.
        ExecutorProvider executorProvider = this.injector.get(ExecutorProvider.class);
        return new AnalyticsSender(this.injector.context, this.injector.get(Repository.class), executorProvider.getSenderExecutor(), this.injector.get(ReportingSettings.class));
    }
}
