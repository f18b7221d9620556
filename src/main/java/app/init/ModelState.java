package app.init;

/** A use case's loaded model, which SlaveFileCallback hands to its slave together with the rule file. */
public final class ModelState {
}
