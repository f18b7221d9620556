package standin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in helper shared by the ad SDK stand-ins (AdMob, AppLovin MAX): an ad request succeeds
 * when the device is online and fails when it is offline, and every answer comes on the main
 * thread right after the call returns, as the real SDKs answer asynchronously.
 */
public final class Network {
    private Network() {
    }

    /** Online means an active network that is connected. */
    public static boolean online(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void answer(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
