/*
 * Filled by CAPL_AppsListActivity.loadApps; packageName is the key passed to its lock check.
 */
package app.model;

import android.graphics.drawable.Drawable;

/**
 * An installed app as the app lists show it.
 */
public class AppItem {
    public String name;
    public String packageName;
    public Drawable icon;

    public AppItem(String name, String packageName, Drawable icon) {
        this.name = name;
        this.packageName = packageName;
        this.icon = icon;
    }
}
