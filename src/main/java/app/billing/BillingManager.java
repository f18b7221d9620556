package app.billing;

/**
 * The in-app purchase state that the ad code reads before every request. Play Billing is not
 * part of this build, so no purchase completes: the app stays unpaid unless a test sets
 * isPurchased itself.
 */
public class BillingManager {
    public static BillingManager instance;

    /** True once the ad-free purchase is owned. */
    public boolean isPurchased;

    public static synchronized BillingManager getInstance() {
        if (instance == null) instance = new BillingManager();
        return instance;
    }
}
