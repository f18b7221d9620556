/*
 * A StatusCallback with no members of its own; it ignores its AdManager argument.
 */
package app.ads4;

import app.flags.StatusCallback;

public class StubCallbackI implements StatusCallback {
    public StubCallbackI(AdManager adManager) {
    }
}
