package app.listener;

/**
 * The screen that FakeIconAdapter's rows report a picked icon to (CAPL_FakeIconActivity).
 */
public interface FakeIconCallback {
}
