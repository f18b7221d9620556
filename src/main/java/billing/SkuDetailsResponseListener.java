/*
 * Callback that receives a BillingResult and the list of product details.
 */
package billing;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<ProductDetails> skuDetails);
}
