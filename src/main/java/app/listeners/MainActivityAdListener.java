package app.listeners;

import app.ads2.BillingListener;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_MainActivity;

public class MainActivityAdListener implements BillingListener {

    /**
     * The activity argument is ignored, and the class adds no behaviour of its own.
     */
    public MainActivityAdListener(CAPL_MainActivity activity) {
    }

}
