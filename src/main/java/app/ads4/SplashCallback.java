package app.ads4;

/**
 * Both methods throw NullPointerException unless overridden, so the splash screen implements
 * both.
 */
public interface SplashCallback {
    default void onNextScreen() {
        throw new NullPointerException();
    }

    default void onAdFinished() {
        throw new NullPointerException();
    }

}
