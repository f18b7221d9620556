/*
 * Toggles this app's device-administrator status from a switch on the main screen. The saved
 * preference, not the live policy state, picks the branch. When the preference reads enabled, the
 * listener asks DevicePolicyManager to remove the admin for CAPL_DeviceAdminBroadcastReceiver and
 * shows the switch off. Otherwise it opens the system add-admin screen for that receiver, and the
 * answer comes back to the main activity under request code 1003.
 */
package app.listeners;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ads.control.admob.AppOpenManager;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_MainActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_bordcast.CAPL_DeviceAdminBroadcastReceiver;
import com.zennolix.password.lockprivate.R;

import utils.AppUtils;

public class DeviceAdminToggleListener implements View.OnClickListener {
    private final CAPL_MainActivity activity;

    public DeviceAdminToggleListener(CAPL_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppOpenManager.k().q = true;
        // This flag is set before either branch runs, so it is raised even when no system screen
        // opens.
        AppUtils.externalActivityStarted = true;

        // ADMIN_ENABLE picks the branch. If it says enabled but the admin is inactive, the
        // click changes nothing.
        if (activity.prefs.isDeviceAdminEnabled()) {
            DevicePolicyManager devicePolicyManager = (DevicePolicyManager) activity.getSystemService(Context.DEVICE_POLICY_SERVICE);
            ComponentName componentName = new ComponentName(activity, CAPL_DeviceAdminBroadcastReceiver.class);
            if (devicePolicyManager.isAdminActive(componentName)) {
                // Only the switch image changes here; the preference itself is not written by this
                // listener.
                devicePolicyManager.removeActiveAdmin(componentName);
                activity.binding.settingsMenu.deviceAdminSwitch.setImageResource(R.drawable.capl_ic_swtch_off);
            }
        } else {
            DevicePolicyManager devicePolicyManager = (DevicePolicyManager) activity.getSystemService(Context.DEVICE_POLICY_SERVICE);
            ComponentName componentName = new ComponentName(activity, CAPL_DeviceAdminBroadcastReceiver.class);

            Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
            intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, componentName);
            // The system shows this text on its add-admin screen.
            intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, "To use all features activate it.");
            // Request code 1003 lets the main activity tell this result apart from the other
            // results it receives.
            activity.startActivityForResult(intent, 1003);
        }
    }
}
