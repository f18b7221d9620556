/*
 * Logs successful AppLovin SDK initialization and relays it to the AdCallback. The configuration
 * the SDK returns is not read.
 */
package app.ads;

import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

public final class SdkInitListener implements AppLovinSdk.SdkInitializationListener {
    public final AdCallback callback;

    @Override
    public final void onSdkInitialized(AppLovinSdkConfiguration config) {
        Log.d("AppLovin", "init: applovin success");
        callback.onSdkInitialized();
    }

    public SdkInitListener(AdCallback adCallback) {
        this.callback = adCallback;
    }
}
