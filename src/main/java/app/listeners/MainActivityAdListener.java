package app.listeners;

import app.ads2.BillingListener;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_MainActivity;

public class MainActivityAdListener implements BillingListener {
    public final CAPL_MainActivity activity;

    /**
     * Holds the main screen for the purchase flow, which starts from it and dismisses its offer;
     * the class adds no behaviour of its own.
     */
    public MainActivityAdListener(CAPL_MainActivity activity) {
        this.activity = activity;
    }

}
