/*
 * Handles a tap on an intruder grid cell. While the adapter is in selection mode, the tap toggles
 * this record's selection; otherwise the tap passes the position to the callback to open the
 * photo. Position, record and holder are fixed when the row is bound.
 */
package app.adapter;

import android.view.View;

import app.model.IntruderRecord;

public class IntruderItemClickListener implements View.OnClickListener {

    public final IntruderAdapter adapter;
    public final int position;
    public final IntruderRecord record;
    public final IntruderAdapter.IntruderViewHolder holder;

    public IntruderItemClickListener(IntruderAdapter adapter, int position, IntruderRecord record, IntruderAdapter.IntruderViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.record = record;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // selectedFlag is a Boolean that is unboxed here and turns true after the first selection.
        if (this.adapter.selectedFlag) {
            this.adapter.toggleSelection(this.position, this.record, this.holder);
        } else {
            this.adapter.callback.onItemClick(this.position);
        }
    }
}
