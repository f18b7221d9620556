/*
 * Handles a tap on a cell's select icon: it always toggles selection, whatever selectedFlag holds.
 * The first selection made here is what puts later cell taps into selection mode.
 */
package app.adapter;

import android.view.View;

import app.model.IntruderRecord;

public class IntruderSelectClickListener implements View.OnClickListener {

    public final IntruderAdapter adapter;
    public final int position;
    public final IntruderRecord record;
    public final IntruderAdapter.IntruderViewHolder holder;

    public IntruderSelectClickListener(IntruderAdapter adapter, int position, IntruderRecord record, IntruderAdapter.IntruderViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.record = record;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        this.adapter.toggleSelection(this.position, this.record, this.holder);
    }
}
