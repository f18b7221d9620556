package app.ads4;

/**
 * Both methods throw NullPointerException unless overridden, so listeners need a subclass.
 */
public class SplashCallback {
    public void onNextScreen() {
        throw new NullPointerException();
    }

    public void onAdFinished() {
        throw new NullPointerException();
    }

}
