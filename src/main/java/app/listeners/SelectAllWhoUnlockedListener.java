/*
 * Marks every intruder record on the who-unlocked screen as selected, then redraws the list and
 * refreshes the selection bar.
 */
package app.listeners;

import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_WhoUnlockedActivity;

import app.adapter.IntruderAdapter;
import app.model.IntruderRecord;

public class SelectAllWhoUnlockedListener implements View.OnClickListener {
    public final CAPL_WhoUnlockedActivity activity;

    public SelectAllWhoUnlockedListener(CAPL_WhoUnlockedActivity whoUnlockedActivity){ this. activity=whoUnlockedActivity;   }

    @Override
    public void onClick(View view) {
        if (this.activity.intruders.size() != 0) {
            IntruderAdapter intruderAdapter = this.activity.adapter;
            // The size check uses the activity's intruders list, while the loop walks the
            // adapter's records and skips null entries.
            for (IntruderRecord intruderRecord : intruderAdapter.records) {
                if (intruderRecord != null) {
                    intruderRecord.selected = Boolean.TRUE;
                }
            }
            intruderAdapter.notifyDataSetChanged();
            this.activity.updateSelectionBar();
        }
    }

}
