/*
 * A ResultCallback with no members of its own; it ignores its AdManager argument.
 */
package app.ads4;

import app.flags.ResultCallback;

public class StubCallbackF implements ResultCallback {
    public StubCallbackF(AdManager adManager) {
    }
}
