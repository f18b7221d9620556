/*
 * Holds the token of the purchase to consume, set directly on the field.
 */
package billing;

public final class ConsumeParams {
    public String purchaseToken;
}
