/*
 * Declares the asynchronous consume and product-details query operations; each one reports its
 * outcome through the listener it is given.
 */
package billing;

public abstract class BillingOperations {
    public abstract void consumeAsync(ConsumeParams consumeParams, ConsumeResponseListener consumeResponseListener);

    public abstract void queryProductDetailsAsync(ProductDetailsParams productDetailsParams, SkuDetailsResponseListener listener);
}
