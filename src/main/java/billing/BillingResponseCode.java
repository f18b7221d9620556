/*
 * Each constant is a BillingResult built once by of and shared by every caller that reports it.
 * Callers must therefore treat these results as read-only.
 */
package billing;

/**
 * The results the billing client reports without asking the service: Play Billing's response
 * codes (0 OK, -1 disconnected, -2 feature not supported, -3 timeout, 6 error).
 */
public final class BillingResponseCode {
    /**
     * OK carries an empty debug message, not null.
     */
    public static final BillingResult OK = of(0, "");
    public static final BillingResult SERVICE_DISCONNECTED = of(-1, "Service connection is disconnected.");
    public static final BillingResult TIMEOUT = of(-3, "Timeout communicating with service.");
    /**
     * The five -2 results share one code and differ only in message, so a caller that needs the
     * exact cause must compare debugMessage or the object itself.
     */
    public static final BillingResult SUBSCRIPTIONS_NOT_SUPPORTED = of(-2, "Client does not support subscriptions.");
    public static final BillingResult EXTRA_PARAMS_NOT_SUPPORTED = of(-2, "Client does not support extra params.");
    public static final BillingResult MULTI_ITEM_NOT_SUPPORTED = of(-2, "Client does not support multi-item purchases.");
    public static final BillingResult OFFER_TOKENS_NOT_SUPPORTED = of(-2, "Client does not support offer tokens.");
    public static final BillingResult PRODUCT_DETAILS_NOT_SUPPORTED = of(-2, "Client does not support ProductDetails.");
    public static final BillingResult errorResult = of(6, "An internal error occurred.");
    /**
     * serviceErrorResult has the same code and message as SERVICE_DISCONNECTED but is a separate
     * object, so only an identity comparison tells them apart.
     */
    public static final BillingResult serviceErrorResult = of(-1, "Service connection is disconnected.");

    /**
     * Always returns a new object, so two calls with equal arguments give distinct results.
     */
    public static BillingResult of(int responseCode, String debugMessage) {
        BillingResult result = new BillingResult();
        result.responseCode = responseCode;
        result.debugMessage = debugMessage;
        return result;
    }
}
