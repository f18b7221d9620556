/*
 * Click handler for an app row's lock icon: it keeps the adapter, the item and the position it was
 * bound with, and each click opens that item's options dialog through the adapter.
 */
package app.adapter;

import android.view.View;

import app.model.AppItem;

public class AppIconClickListener implements View.OnClickListener {
    public final AppLockAdapter adapter;
    public final AppItem item;
    public final int position;
    public AppIconClickListener(AppLockAdapter adapter, AppItem item, int position) {
        this.adapter  = adapter;
        this.item     =         item;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        adapter.showAppOptions(item, position);
    }
}
