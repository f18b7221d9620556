/*
 * Routes a tap on a PIN theme row either to a theme selection or to the setup screen for the first
 * missing screen-lock step. The three flags are read from the adapter's themePrefs on every tap,
 * so a step finished elsewhere counts on the next tap. Setup screens are started from the
 * adapter's activity, and a selection goes to the adapter's selectionListener.
 */
package app.lock.theme;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity.CAPL_SetScreenLockPinActivity;
import com.zennolix.password.lockprivate.CAPL_screenlock.CAPL_activity.CAPL_SetScreenLockRecoveryActivity;
import com.zennolix.password.lockprivate.R;
import utils.AppUtils;
import utils.StringUtils;

/**
 * Handles taps on PinThemeAdapter rows. The position is fixed when the row is bound.
 */
public class PinItemClickListener implements View.OnClickListener {
    public final PinThemeAdapter adapter;
    public final int position;

    public PinItemClickListener(PinThemeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Choosing a theme needs screen lock enabled, then recovery set, then a PIN. The first
        // missing step opens its setup screen instead of selecting.
        if (adapter.themePrefs.isScreenLockEnabled()) {
            Intent intent;
            if (adapter.themePrefs.isScreenLockRecoverySet()) {
                if(adapter.themePrefs.isScreenLockPinSet()) {
                    // Only when all three are present is the listener told about the selection.
                    AppUtils.lockMode = 2;
                    adapter.selectionListener.onItemClick(position);
                    return;
                }
                intent = new Intent(adapter.activity, CAPL_SetScreenLockPinActivity.class);
            } else {
                // setupMode is set only on the recovery path and before the activity starts; the
                // PIN path leaves it unchanged.
                AppUtils.setupMode = 3;
                intent = new Intent(adapter.activity, CAPL_SetScreenLockRecoveryActivity.class);
            }
            adapter.activity.startActivity(intent);
            AppUtils.afterStartActivity(adapter.activity);
        } else {
            // With screen lock disabled nothing opens; the tap only shows a short toast.
            Toast.makeText(adapter.activity, StringUtils.newBuilder("").append(adapter.context.getString(R.string.plase_first_enable_screnlock)).toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
