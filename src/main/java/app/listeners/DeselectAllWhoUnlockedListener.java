/*
 * Clears the selection of every intruder record shown on the who-unlocked screen, then redraws the
 * list and refreshes the selection bar.
 */
package app.listeners;

import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_WhoUnlockedActivity;

import app.adapter.IntruderAdapter;
import app.model.IntruderRecord;

public class DeselectAllWhoUnlockedListener implements View.OnClickListener {
    public final CAPL_WhoUnlockedActivity activity;

    public DeselectAllWhoUnlockedListener(CAPL_WhoUnlockedActivity whoUnlockedActivity){  this.activity=whoUnlockedActivity;    }

    @Override
    public void onClick(View view) {
        // Nothing happens when the activity's intruders list is empty. The loop itself walks the
        // adapter's records and skips null entries.
        if (this.activity.intruders.size() != 0) {
            IntruderAdapter intruderAdapter = this.activity.adapter;
            for (IntruderRecord intruderRecord : intruderAdapter.records) {
                if (intruderRecord != null) {
                    intruderRecord.selected = Boolean.FALSE;
                }
            }
            intruderAdapter.notifyDataSetChanged();
            this.activity.updateSelectionBar();
        }
    }
}
