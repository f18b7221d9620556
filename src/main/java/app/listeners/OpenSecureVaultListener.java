/*
 * Click handler that logs the Home_ApplicationLock_SecureVault event through AdTracker and then
 * opens CAPL_VaultActivity from the main screen.
 */
package app.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_MainActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_VaultActivity;

import utils.AdTracker;
import utils.AppUtils;
import utils.StringUtils;

public class OpenSecureVaultListener implements View.OnClickListener {

   //Application Lock View Button Click Listener
    public final CAPL_MainActivity activity;
    public OpenSecureVaultListener(CAPL_MainActivity mainActivity){this.activity=mainActivity;  }

    @Override
    public void onClick(View view) {

        // The bundle holds the event name as a key with an empty value.
        Bundle bundle = StringUtils.bundleOf("Home_ApplicationLock_SecureVault", "");
        AdTracker.logEvent(activity,"Home_ApplicationLock_SecureVault",bundle);

        // Logging comes first, while the main activity is still in front.
        activity.startActivity(new Intent(activity, CAPL_VaultActivity.class));
        // Called after startActivity, so that the new screen slides in.
        AppUtils.afterStartActivity(activity.activity);
    }
}
