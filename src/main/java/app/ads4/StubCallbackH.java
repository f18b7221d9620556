/*
 * An UpdateCallback with no members of its own; it ignores its AdManager argument.
 */
package app.ads4;

import app.flags.UpdateCallback;

public class StubCallbackH implements UpdateCallback {
    public StubCallbackH(AdManager adManager) {
    }
}
