package app.ads;

import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

/**
 * Relays SDK initialization to the callback. The configuration is only received, never read.
 */
public final class SdkInitListener implements AppLovinSdk.SdkInitializationListener {
    public final AdCallback callback;

    @Override
    public final void onSdkInitialized(AppLovinSdkConfiguration config) {
        AdCallback adCallback = this.callback;
        Log.d("AppLovin", "init: applovin success");
        adCallback.onSdkInitialized();
    }

    public SdkInitListener(AdCallback adCallback) {
        this.callback = adCallback;
    }
}
