/*
 * Mirrors the lock tap for AppLockAdapter. The slide-out always starts, and only an app that
 * lockRepo reports as locked gets a delayed task on the clicking thread's Looper. That task clears
 * the lock, drops the app from filteredApps and allApps, and reports to adapter.listener. Unlike
 * the lock path, it checks no permission or password and leaves AppState alone.
 */
package app.adapter;

import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.model.AppItem;

/**
 * Unlocks an app from an AppLockAdapter row and removes it from both lists after a slide-out
 * animation.
 */
public class UnlockAppClickListener implements View.OnClickListener {
    public final AppLockAdapter adapter;
    public final AppLockAdapter.AppViewHolder holder;
    public final AppItem item;
    public final int position;

    public UnlockAppClickListener(AppLockAdapter adapter, AppLockAdapter.AppViewHolder holder, AppItem item, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        try {
            // Loaded from the adapter's context; a missing resource goes to the catch below, and
            // nothing is removed.
            Animation loadAnimation = AnimationUtils.loadAnimation(this.adapter.context, android.R.anim.slide_out_right);
            loadAnimation.setDuration(100);
            this.holder.itemView.startAnimation(loadAnimation);
            String packageName = this.item.packageName;
            // An app that is not locked still plays the slide-out animation but stays in both
            // lists.
            if (!this.adapter.lockRepo.isLocked(packageName)) {
                return;
            }
            // Remove the row once the slide-out animation has finished
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The row's place now: an earlier tap may have removed it or a row above it.
                    int position = adapter.filteredApps.indexOf(item);
                    // A second tap within the delay posts another task, which finds the item gone
                    // and returns, so the lock is cleared and the listener told only once.
                    if (position < 0) return;
                    // This runs after the 100 ms animation. The lock state is cleared before the
                    // row leaves the lists.
                    adapter.lockRepo.setLocked(packageName, Boolean.FALSE);
                    adapter.lockRepo.removeLock(packageName);
                    adapter.filteredApps.remove(position);
                    adapter.notifyItemRemoved(position);
                    // Rebinds rows from the removed place onward, so their listeners carry current
                    // positions.
                    adapter.notifyItemRangeChanged(position, adapter.filteredApps.size());
                    // The app is also dropped from allApps. The index notified here is an allApps
                    // index.
                    for (int i = 0; i < adapter.allApps.size(); i++) {
                        // Matched by package name rather than by the item object.
                        if (adapter.allApps.get(i).packageName.equals(packageName)) {
                            adapter.allApps.remove(i);
                            adapter.notifyItemRemoved(i);
                            adapter.notifyItemRangeChanged(i, adapter.allApps.size());
                        }
                    }

                    // A full refresh after the item notifications redraws every row.
                    adapter.notifyDataSetChanged();
                    // The listener receives the removed position and the filtered count after the
                    // removal.
                    adapter.listener.onAppChanged(packageName, position, adapter.filteredApps.size());
                }
            }, loadAnimation.getDuration());
        } catch (Resources.NotFoundException e1) {
            // Only printed; the tap has no further effect beyond what ran before the failure.
            e1.printStackTrace();
        }
    }
}
