/*
 * Declares a no-argument contract for obtaining a value of type R.
 */
package app.provider;

public interface Provider<R> {
    R provide();
}
