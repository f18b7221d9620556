package analytics;

import android.util.Log;

import androidx.core.util.Consumer;

import com.vungle.warren.VungleApiClient;

public class UserAgentConsumer implements Consumer {
    public final VungleApiClient apiClient;

    public UserAgentConsumer(VungleApiClient apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public void accept(Object value) {
        String userAgent = (String)value;

        // A null value leaves apiClient.uaString unchanged. Only the log line is written.
        if (userAgent == null) {
            Log.e(VungleApiClient.TAG, "Cannot Get UserAgent. Setting Default Device UserAgent");
            return;
        }

        // A non-null user agent replaces whatever uaString held before.
        this.apiClient.uaString = userAgent;
    }
}
