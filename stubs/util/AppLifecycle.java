package util;

/** Stand-in for the Vungle SDK's app lifecycle watcher: its listener hears the app come and go. */
public class AppLifecycle {
    public abstract static class Listener {
        public abstract void onForeground();

        public abstract void onBackground();
    }
}
