/*
 * Static helpers that check and request the special rights the app relies on: drawing over other
 * apps, usage-stats access and, on one manufacturer's devices, auto-start. isFullyAllowed combines
 * the checks. The open methods launch the matching settings screens with startActivityForResult,
 * so the calling activity receives the given requestCode back. The auto-start state comes from
 * OpsChecker: a value of 1 counts as enabled and 2 triggers the settings screen. Failures are
 * printed and treated as not allowed.
 */
package app.permission;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import permission.OpsChecker;
import utils.AppUtils;
import utils.StringUtils;

public class PermissionHelper {

    public static boolean isFullyAllowed(Context context) {
        // Both rights are required on every device; the manufacturer check only adds a third
        // condition.
        if (!canDrawOverlays(context) || !hasUsageStatsAccess(context)) {
            return false;
        }
        
        // Xiaomi devices also need the auto-start permission
        if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            try {
                OpsChecker opsChecker = new OpsChecker(context);
                int autoStart = opsChecker.getAutoStartState();
                // Only state 1 passes; any other value, including 2, returns false.
                return autoStart != 2 && autoStart == 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached only when OpsChecker threw, so a failed read counts as not allowed.
            return false;
        }
        return true;
    }

    public static void openOverlaySettings(Activity activity, int requestCode) {
        // Nothing is launched below API 23 or when the right is already granted, and
        // lastPermissionRequest is then left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, 
                Uri.parse(StringUtils.newBuilder("package:").append(activity.getPackageName()).toString()));
            activity.startActivityForResult(intent, requestCode);
            AppUtils.lastPermissionRequest = 2;
        }
    }

    public static void openAutoStartSettings(Activity activity, int requestCode) {
        try {
            OpsChecker opsChecker = new OpsChecker(activity);
            // The screen opens only for state 2; any other state does nothing. A launch failure is
            // caught and printed.
            if (opsChecker.getAutoStartState() == 2) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.miui.securitycenter", 
                    "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                activity.startActivityForResult(intent, requestCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openPermissionEditor(Activity activity, int requestCode) {
        try {
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", 
                "com.miui.permcenter.permissions.PermissionsEditorActivity");
            // The extra names this package so the editor opens on this app. If no activity handles
            // the intent, the exception is caught and printed.
            intent.putExtra("extra_pkgname", activity.getPackageName());
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isAutoStartEnabled(Context context) {
        try {
            OpsChecker opsChecker = new OpsChecker(context);
            int autoStart = opsChecker.getAutoStartState();
            return autoStart != 2 && autoStart == 1;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Before API 23 the overlay right is granted at install, so it reports true.
     */
    public static boolean canDrawOverlays(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return true;
    }

    public static boolean hasUsageStatsAccess(Context context) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // checkOpNoThrow returns a mode instead of throwing. Only MODE_ALLOWED counts, so
            // modes such as MODE_IGNORED or MODE_DEFAULT report no access.
            if (appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, applicationInfo.uid, applicationInfo.packageName) == AppOpsManager.MODE_ALLOWED) {
                return true;
            }
            return false;
        } catch (Exception e) {
            // A missing package or service, or any other failure, reports no access.
            return false;
        }
    }
}
