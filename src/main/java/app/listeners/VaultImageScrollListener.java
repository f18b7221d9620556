/*
 * Scroll listener for the vault image list that toggles the vault activity's tab bar using only
 * the sign of the vertical delta, ignoring position and dx.
 */
package app.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_VaultActivity;

/**
 * Hides the tab bar while scrolling down and shows it again while scrolling up.
 */
public class VaultImageScrollListener extends RecyclerView.OnScrollListener {
    public final CAPL_VaultActivity activity;

    public VaultImageScrollListener(CAPL_VaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The visibility checks skip redundant updates on each scroll step, and a dy of 0 changes
        // nothing.
        if (dy > 0 && activity.binding.tabBar.getVisibility() == View.VISIBLE) {
            // GONE rather than INVISIBLE, so the hidden bar gives its space back to the layout.
            activity.binding.tabBar.setVisibility(View.GONE);
        } else if (dy < 0 && activity.binding.tabBar.getVisibility() != View.VISIBLE) {
            // Any state other than VISIBLE, INVISIBLE included, is restored.
            activity.binding.tabBar.setVisibility(View.VISIBLE);
        }
    }
}
