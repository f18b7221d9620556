/*
 * Row click handler for PatternThemeAdapter that checks three screen lock conditions in order
 * through the adapter's themePrefs. It either reports the row's position to the adapter's
 * selection listener or opens the setup screen for the first condition not yet met. The position
 * is fixed when the listener is created, one listener per bound row.
 */
package app.lock.theme;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity.CAPL_SetScreenLockPatternActivity;
import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity.CAPL_SetScreenLockRecoveryActivity;
import com.zennolix.password.lockprivate.R;

import utils.AppUtils;

/**
 * Handles taps on PatternThemeAdapter rows, as PinItemClickListener does for the PIN themes:
 * choosing needs the screen lock on, its recovery code and a pattern; the first missing step opens
 * its setup screen instead.
 */
public class PatternItemClickListener implements View.OnClickListener {
    public final PatternThemeAdapter adapter;
    public final int position;

    public PatternItemClickListener(PatternThemeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // With the screen lock disabled, only a toast is shown and no screen is started.
        if (adapter.themePrefs.isScreenLockEnabled()) {
            Intent intent;
            if (adapter.themePrefs.isScreenLockRecoverySet()) {
                if (adapter.themePrefs.isScreenLockPatternSet()) {
                    // Returning here skips startActivity and afterStartActivity.
                    adapter.selectionListener.onItemClick(position);
                    return;
                }
                intent = new Intent(adapter.activity, CAPL_SetScreenLockPatternActivity.class);
            } else {
                // Only the recovery branch sets AppUtils.setupMode to 2; the pattern branch leaves
                // its value as it was.
                AppUtils.setupMode = 2;
                intent = new Intent(adapter.activity, CAPL_SetScreenLockRecoveryActivity.class);
            }
            adapter.activity.startActivity(intent);
            // Runs after either setup screen is started by this handler.
            AppUtils.afterStartActivity(adapter.activity);
        } else {
            Toast.makeText(adapter.activity, adapter.context.getString(R.string.plase_first_enable_screnlock), Toast.LENGTH_SHORT).show();
        }
    }
}
