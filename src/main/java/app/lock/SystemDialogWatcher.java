/*
 * Watches ACTION_CLOSE_SYSTEM_DIALOGS through a filter built in the constructor at system-high
 * priority, and clears the shared unlock state when the reason is recent apps, home key or dream.
 * The inner receiver reads the outer listener field, so it acts only after listener is assigned;
 * LockEventListener declares no methods and here serves only as that check.
 */
package app.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ads.control.admob.AppOpenManager;

import utils.AppState;

public class SystemDialogWatcher {
    public Context context;
    public IntentFilter filter;
    public CloseDialogReceiver receiver;
    public LockEventListener listener;
    public SystemDialogWatcher(Context context) {
        this.context = context;
        filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
    }

    public class CloseDialogReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)){
                String reason = intent.getStringExtra("reason");
                // A missing reason extra or an unset listener means no state is changed.
                if(reason != null && listener != null){
                    // Leaving the app resets its unlocked state
                    switch (reason){
                        // Every listed reason does the same thing: both AppOpenManager.d and
                        // AppState.unlocked become false, so the next LockCheckTask pass can show
                        // the lock again.
                        case "recentapps":
                            AppOpenManager.d = AppState.unlocked = Boolean.FALSE;
                            break;

                        case "dream":
                        case "homekey":
                            AppOpenManager.d = AppState.unlocked = Boolean.FALSE;
                            break;
                    }
                }
            }
        }
    }

    public interface LockEventListener {
    }
}
