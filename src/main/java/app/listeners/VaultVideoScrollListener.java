/*
 * Scroll listener for the vault video list that drives the vault activity's tab bar from the sign
 * of the vertical delta.
 */
package app.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_VaultActivity;

/**
 * Same rule as VaultImageScrollListener: scrolling down hides the tab bar and scrolling up shows it.
 */
public class VaultVideoScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Held so binding.tabBar can be reached on each scroll.
     */
    public final CAPL_VaultActivity activity;

    public VaultVideoScrollListener(CAPL_VaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The current visibility is checked so the same state isn't set on every scroll step; a dy
        // of 0 is ignored.
        if (dy > 0 && activity.binding.tabBar.getVisibility() == View.VISIBLE) {
            // GONE takes the bar out of the layout, letting the list use its space.
            activity.binding.tabBar.setVisibility(View.GONE);
        } else if (dy < 0 && activity.binding.tabBar.getVisibility() != View.VISIBLE) {
            // INVISIBLE and GONE both come back as VISIBLE on an upward scroll.
            activity.binding.tabBar.setVisibility(View.VISIBLE);
        }
    }
}
