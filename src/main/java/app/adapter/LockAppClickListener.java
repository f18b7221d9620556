/*
 * Handles the lock tap on an AppListAdapter row. A 100 ms slide-out plays at once, then the
 * own-package, permission and password conditions are checked. For a lockable app, a delayed task
 * posted on the clicking thread's Looper stores the lock, removes the app from filteredApps and
 * allApps, notifies the adapter, sets AppState.appsChanged and reports to adapter.callback. The
 * adapter's lists, context, activity and appLockStore are all read or changed directly here.
 */
package app.adapter;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_FirstTimePatternActivity;
import com.zennolix.password.lockprivate.R;

import app.permission.PermissionHelper;
import app.model.AppItem;
import utils.AppState;
import utils.AppUtils;

/**
 * Handles a tap on a row's unlocked icon, which locks the app. Position, holder and item are
 * fixed when the row is bound; the delayed removal finds the item's place in the list at that time.
 */
public class LockAppClickListener implements View.OnClickListener {
    public final AppListAdapter adapter;
    /**
     * The position when the row was bound; only the no-permission branch reports it.
     */
    public final int position;
    public final AppListAdapter.AppViewHolder holder;
    public final AppItem item;


    public LockAppClickListener(AppListAdapter adapter, AppListAdapter.AppViewHolder holder,AppItem item, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Only Resources.NotFoundException is caught here. Any other exception from this handler
        // propagates to the caller.
        try {
            // The row slides out over 100 ms. The delayed removal below waits for the same
            // duration, so the lists change only after the animation has finished.
            Animation animate = AnimationUtils.loadAnimation(adapter.context, android.R.anim.slide_out_right);
            animate.setDuration(100L);
            // The animation plays in every branch, even when nothing is locked afterwards.
            holder.itemView.startAnimation(animate);
            String packageName = item.packageName;
            // This app's own package is never locked from here; the user only sees a toast.
            if (packageName.equals(adapter.context.getPackageName())) {
                AppUtils.showToast(adapter.activity, adapter.context.getString(R.string.app_not_locked));
            } else if (PermissionHelper.isFullyAllowed(adapter.activity)) {
                // Without a stored password nothing is locked. The user is sent to set a pattern
                // first.
                if (adapter.appLockStore.isPasswordSet()) {
                    // Only a package whose preference is false or absent is locked. Once it is
                    // true, another tap does nothing.
                    if (!Boolean.valueOf(adapter.appLockStore.preferences.getBoolean(packageName, false))) {
                        // Remove the app from the lists once the slide-out animation has finished
                        new Handler().postDelayed(() -> {
                            // The row's place now: an earlier tap may have removed it or a row
                            // above it.
                            int position = adapter.filteredApps.indexOf(item);
                            if (position < 0) return;
                            // The lock flag and a lock record with null values and false are both
                            // written before the lists change.
                            adapter.appLockStore.setLocked(packageName, true);
                            adapter.appLockStore.saveLock(packageName, null, null, false);
                            adapter.filteredApps.remove(position);
                            adapter.notifyItemRemoved(position);
                            // Rebinds rows from the removed place onward, so their listeners carry
                            // positions that match the new order.
                            adapter.notifyItemRangeChanged(position, adapter.filteredApps.size());
                            // The package is looked up again in allApps by name, because the
                            // unfiltered list has its own indexes.
                            for (int i = 0; i < adapter.allApps.size(); i++) {
                                if (adapter.allApps.get(i).packageName.equals(packageName)) {
                                    adapter.allApps.remove(i);
                                    adapter.notifyItemRemoved(i);
                                    adapter.notifyItemRangeChanged(i, adapter.allApps.size());
                                }
                            }
                            // A full refresh after the item notifications redraws every row.
                            adapter.notifyDataSetChanged();
                            // A static flag in AppState, set to true whenever a lock is stored
                            // here and not cleared by this listener.
                            AppState.appsChanged = true;
                            // Reports the item's place just before removal and the filtered count
                            // after it, so removing the third of five rows reports 2 and 4.
                            adapter.callback.onAppChanged(packageName, position, adapter.filteredApps.size());
                        }, animate.getDuration());
                    }
                } else {
                    // Opens the pattern screen from the adapter's context with an explicit Intent;
                    // the tap stores nothing.
                    adapter.context.startActivity(new Intent(adapter.activity, CAPL_FirstTimePatternActivity.class));
                }
            } else {
                // Without full permissions nothing is stored. The callback still gets the bound
                // position and the current filtered count.
                adapter.callback.onAppChanged(packageName, position, adapter.filteredApps.size());
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }
}
