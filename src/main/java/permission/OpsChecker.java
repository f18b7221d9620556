/*
 * Reads a hidden app op through reflection, because checkOpNoThrow(int, int, String) is not public
 * API, and maps the returned mode to the two states the callers use.
 */
package permission;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

import java.lang.reflect.Method;

/**
 * Reads MIUI's auto-start permission, the hidden app op 10008: 1 when it is allowed, 2 when it is
 * not. A system without that op throws, which the callers count as not allowed.
 */
public class OpsChecker {
    public static final int OP_AUTO_START = 10008;

    public final Context context;

    public OpsChecker(Context context) {
        this.context = context;
    }

    public int getAutoStartState() throws Exception {
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        Method check = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class);
        int mode = (Integer) check.invoke(ops, OP_AUTO_START, Process.myUid(), context.getPackageName());
        // Any mode other than MODE_ALLOWED, such as MODE_IGNORED or MODE_DEFAULT, gives 2.
        return mode == AppOpsManager.MODE_ALLOWED ? 1 : 2;
    }
}
