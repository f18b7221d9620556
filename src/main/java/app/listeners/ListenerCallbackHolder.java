package app.listeners;

import app.dialogs.InAppDialog;

/**
 * Only stores the main screen's listener and declares no DialogCallback methods of its own.
 */
public final class ListenerCallbackHolder implements InAppDialog.DialogCallback {
    public final MainActivityAdListener listener;

    public ListenerCallbackHolder(MainActivityAdListener listener) {
        this.listener = listener;
    }
}
