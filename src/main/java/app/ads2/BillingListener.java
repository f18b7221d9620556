package app.ads2;

/**
 * The app's purchase listener (MainActivityAdListener); the purchase flow only checks its type.
 */
public interface BillingListener {
}
