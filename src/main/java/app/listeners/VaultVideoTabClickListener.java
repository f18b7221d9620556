/*
 * Switches the vault screen to its video tab, mirroring the image tab handler.
 */
package app.listeners;

import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_VaultActivity;
import com.zennolix.password.lockprivate.R;

public class VaultVideoTabClickListener implements View.OnClickListener {
    public final CAPL_VaultActivity vaultActivity;

    public VaultVideoTabClickListener(CAPL_VaultActivity vaultActivity) {
        this.vaultActivity = vaultActivity;
    }

    @Override
    public void onClick(View v) {
        vaultActivity.binding.tabBar.setVisibility(View.VISIBLE);
        vaultActivity.binding.emptyView.setVisibility(View.GONE);
        vaultActivity.binding.videoTab.setImageResource(R.drawable.capl_ic_video_seleted);
        vaultActivity.binding.imageTab.setImageResource(R.drawable.capl_ic_image_unseleted);
        // 2 marks the video tab in the static index, against 1 for images.
        CAPL_VaultActivity.currentTab = 2;
        vaultActivity.loading = Boolean.FALSE;
        vaultActivity.binding.emptyView.setVisibility(View.GONE);
        vaultActivity.refreshView();
        // The load task is created as an inner instance of this activity and starts after the
        // screen is refreshed.
        vaultActivity.new VaultVideoLoadTask().execute();
    }
}
