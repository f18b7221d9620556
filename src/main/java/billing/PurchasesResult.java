/*
 * Pairs a BillingResult with the list of purchases that came back with it.
 */
package billing;

import java.util.List;

public final class PurchasesResult {
    public final List purchases;
    public final BillingResult billingResult;

    public PurchasesResult(BillingResult billingResult, List purchases) {
        this.purchases = purchases;
        this.billingResult = billingResult;
    }
}
