/*
 * One public field and no constructor, so purchaseToken is null until set.
 */
package billing;

/** The purchase to acknowledge. */
public final class AcknowledgePurchaseParams {
    public String purchaseToken;
}
