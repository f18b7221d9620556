/*
 * Injector factory returning the shared static Injector.defaults instead of building anything.
 */
package analytics;

public class DefaultsProvider extends Injector.Factory {
    public DefaultsProvider(Injector injector) {
        injector.super(null);
    }

    @Override
    public Object create() {
        return Injector.defaults;
    }
}
