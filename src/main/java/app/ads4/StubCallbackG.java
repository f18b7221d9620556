/*
 * A StateCallback with no members of its own; it ignores its AdManager argument.
 */
package app.ads4;

import app.flags.StateCallback;

public class StubCallbackG implements StateCallback {
    public StubCallbackG(AdManager adManager) {
    }
}
