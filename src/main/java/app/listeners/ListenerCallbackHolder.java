package app.listeners;

import app.dialogs.InAppDialog;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_MainActivity;

/**
 * Only stores the owner and declares no DialogCallback methods of its own.
 */
public final class ListenerCallbackHolder implements InAppDialog.DialogCallback {
    public final CAPL_MainActivity.DialogOwner owner;

    public ListenerCallbackHolder(CAPL_MainActivity.DialogOwner owner) {
        this.owner = owner;
    }
}
