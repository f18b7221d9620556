package app.flags;

/**
 * Stand-in for the attribution SDK's instance (Adjust's AdjustInstance), under the names the app
 * calls: target is its session handler, which only exists once the SDK is started. Nothing starts
 * it here, so isEnabled answers false and no session event is sent.
 */
public class AppFlags {
    public interface Target {
        void onResume();

        void onPause();
    }

    public Target target;

    public boolean isEnabled(String action, boolean saved) {
        return target != null;
    }
}
