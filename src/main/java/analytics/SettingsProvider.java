/*
 * Injector factory that returns a new Settings instance on each create() call.
 */
package analytics;

import util.Settings;

public class SettingsProvider extends Injector.Factory {
    public SettingsProvider(Injector injector) {
        injector.super(null);
    }

    @Override
    public Object create() {
        return new Settings();
    }
}
