/*
 * Takes a response code and a message when constructed, and has no fields or methods.
 */
package billing;

public final class ResponseCodeMessage {
    public ResponseCodeMessage(int responseCode, String message) { }
}
