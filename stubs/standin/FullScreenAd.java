package standin;

import android.app.Activity;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

/**
 * Stand-in helper shared by AdMob's full-screen ad stand-ins (InterstitialAd, AppOpenAd): show
 * reports the ad's impression as a paid event worth nothing, then the ad shown and dismissed.
 */
public class FullScreenAd {
    private final String adUnitId;
    private FullScreenContentCallback callback;
    private OnPaidEventListener paidListener;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo();
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidListener = listener;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * Can be shown any number of times, each reporting shown and dismissed; AdMob fails a second
     * show with onAdFailedToShowFullScreenContent.
     */
    public void show(Activity activity) {
        FullScreenContentCallback shown = callback;
        OnPaidEventListener paid = paidListener;
        Network.answer(() -> {
            if (paid != null) paid.onPaidEvent(new AdValue());
            if (shown == null) return;
            shown.onAdShowedFullScreenContent();
            shown.onAdDismissedFullScreenContent();
        });
    }
}
