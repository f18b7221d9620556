/*
 * Switches the vault screen to its image tab.
 */
package app.listeners;

import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_VaultActivity;
import com.zennolix.password.lockprivate.R;

public class VaultImageTabClickListener implements View.OnClickListener {
    public final CAPL_VaultActivity vaultActivity;

    public VaultImageTabClickListener(CAPL_VaultActivity vaultActivity) {
        this.vaultActivity = vaultActivity;
    }

    @Override
    public void onClick(View v) {
        vaultActivity.binding.tabBar.setVisibility(View.VISIBLE);
        vaultActivity.binding.imageTab.setImageResource(R.drawable.capl_ic_image_seleted);
        vaultActivity.binding.videoTab.setImageResource(R.drawable.capl_ic_video_unseleted);
        // currentTab is static, so the selection is shared by every vault activity instance.
        CAPL_VaultActivity.currentTab = 1;
        vaultActivity.loading = Boolean.FALSE;
        vaultActivity.binding.emptyView.setVisibility(View.GONE);
        vaultActivity.refreshView();
        // The load starts after refreshView, so the screen updates before the images arrive.
        vaultActivity.new VaultImageLoadTask().execute();
    }
}
