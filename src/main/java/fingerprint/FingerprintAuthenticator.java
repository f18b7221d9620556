/*
 * Wraps the platform fingerprint API. startAuth begins a scan with this object as the listener,
 * and the four platform callbacks are narrowed to the screen's FingerprintCallback: codes become
 * strings, and match or no match becomes true or false. cancellationSignal is the state kept
 * between calls and holds the request in progress.
 */
package fingerprint;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

/**
 * Listens for one fingerprint scan and hands the outcome to the lock screen.
 */
public class FingerprintAuthenticator extends FingerprintManager.AuthenticationCallback {

    /**
     * What the lock screens get: true for a matching finger, false for one that did not match.
     */
    public interface FingerprintCallback {
        void onAuthenticationResult(boolean success);

        void onAuthenticationError(String error);

        void onAuthenticationHelp(String help);
    }

    public FingerprintManager fingerprintManager;
    public Context context;
    public FingerprintCallback callback;
    public CancellationSignal cancellationSignal;

    public FingerprintAuthenticator(FingerprintManager fingerprintManager, Context context, FingerprintCallback callback) {
        this.fingerprintManager = fingerprintManager;
        this.context = context;
        this.callback = callback;
    }

    /**
     * Any earlier request is cancelled before the new one starts, and that cancelled request may
     * still report a cancellation error through this same object. Flags are 0 and the handler is
     * null.
     */
    public void startAuth(FingerprintManager manager, FingerprintManager.CryptoObject cryptoObject) {
        // A screen starts listening in onCreate and again in each onResume; one listener is enough.
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
        cancellationSignal = new CancellationSignal();
        manager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        // String.valueOf turns a null message into the text "null" instead of throwing.
        callback.onAuthenticationError(String.valueOf(errString));
    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        callback.onAuthenticationHelp(String.valueOf(helpString));
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        callback.onAuthenticationResult(true);
    }

    @Override
    public void onAuthenticationFailed() {
        callback.onAuthenticationResult(false);
    }
}
