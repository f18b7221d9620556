/*
 * An EventCallback with no members of its own; it ignores its AdManager argument.
 */
package app.ads4;

import app.flags.EventCallback;

public class StubCallbackE implements EventCallback {
    public StubCallbackE(AdManager adManager) {
    }
}
