/*
 * Starts fingerprint authentication on the lock activity when the attached view is clicked. It
 * uses the settings, fingerprint manager, crypto object and authenticator held on that activity.
 */
package app.lock.ui;

import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_appslockscreen.TestAppLockActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_service.CAPL_LockerService;

public class FingerprintClickListener implements View.OnClickListener {
    public final TestAppLockActivity activity;

    public FingerprintClickListener(
            TestAppLockActivity activity
    ) {
        this.activity = activity;
    }

    @Override
    public void onClick(
            View view
    ) {
        try {
            // Authentication starts only if fingerprint unlock is enabled in the settings and the
            // static CAPL_LockerService.serviceRunning flag is false.
            if (
                    activity
                            .lockSettings
                            .isFingerprintEnabled()
                    &&
                            !CAPL_LockerService
                                    .serviceRunning
            ) {
                // A null crypto object skips startAuth, so the tap then does nothing.
                if (activity.cryptoObject != null) {
                    activity.fingerprintAuthenticator
                            .startAuth(
                                    activity.fingerprintManager,
                                    activity.cryptoObject
                            );
                }
            }
        } catch (Exception exception) {
            // Exceptions from the checks or from startAuth are printed and swallowed rather than
            // reaching the click dispatcher.
            exception.printStackTrace();
        }
    }
}
