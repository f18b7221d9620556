/*
 * onCreate loads the unlocked apps once through loadApps and gives them to AppListAdapter with
 * this activity as its AppLockListener. It also hands this activity to the listener classes for
 * the search field, the search and close buttons and the lock-all button. onAppChanged is where
 * the empty hint and the permission prompt are refreshed, and onCreate calls it once itself with
 * the initial count. searchApps and closeSearch both work through searchBinding, which onCreate
 * fills.
 */
package com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.zennolix.password.lockprivate.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.adapter.AppFilter;
import app.adapter.AppListAdapter;
import app.listener.AppLockListener;
import app.listeners.AppsListActionListener;
import app.listeners.AppsSearchButtonListener;
import app.listeners.AppsSearchTextWatcher;
import app.listeners.LockAllAppsListener;
import app.listeners.AppsSearchEditorActionListener;
import app.model.AppItem;
import app.permission.PermissionHelper;
import utils.AdTracker;
import utils.AppSettings;

/**
 * The recommended apps: the installed apps that are not locked yet, to lock one by one or all at
 * once.
 */
public class CAPL_AppsListActivity extends AppCompatActivity implements AppLockListener {
    /**
     * Holds only the search field; closeSearch and searchApps read it, so neither may run before
     * onCreate sets it.
     */
    public static class SearchBinding {
        public EditText searchInput;
    }

    public Activity activity;
    public AppSettings prefs;
    public AppListAdapter adapter;
    public List<AppItem> appList;
    public SearchBinding searchBinding = new SearchBinding();
    public Dialog lockAllDialog;
    public Animation clickAnimation;
    public TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capl_activity_apps_list);
        activity = this;
        prefs = new AppSettings(this);
        clickAnimation = AnimationUtils.loadAnimation(this, R.anim.capl_btnclick);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.recommended_apps);
        emptyView = findViewById(R.id.tvEmpty);

        // false asks for the apps that are not locked yet.
        appList = loadApps(this, false);
        adapter = new AppListAdapter(this, this, appList, prefs, this);
        RecyclerView list = findViewById(R.id.rvApps);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // Called with an empty package and position 0 only to apply the starting state: the empty
        // hint for a zero count, and the permission prompt if access is missing.
        onAppChanged("", 0, appList.size());

        searchBinding.searchInput = findViewById(R.id.edtSearch);
        searchBinding.searchInput.addTextChangedListener(new AppsSearchTextWatcher(this));
        searchBinding.searchInput.setOnEditorActionListener(new AppsSearchEditorActionListener(this));
        findViewById(R.id.ivSearch).setOnClickListener(new AppsSearchButtonListener(this));
        findViewById(R.id.ivCloseSearch).setOnClickListener(new AppsListActionListener(this));
        MaterialButton lockAll = findViewById(R.id.btnAll);
        lockAll.setText(R.string.lockall);
        lockAll.setOnClickListener(new LockAllAppsListener(this));
    }

    /**
     * The launchable apps other than this one, locked or not as asked, by name.
     */
    public static ArrayList<AppItem> loadApps(Context context, boolean locked) {
        PackageManager pm = context.getPackageManager();
        AppSettings settings = new AppSettings(context);
        // Seeded with this app's own package, so this app never appears; an app with several
        // launcher activities is added only once.
        Set<String> seen = new HashSet<>();
        seen.add(context.getPackageName());
        ArrayList<AppItem> apps = new ArrayList<>();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Only apps with a launcher activity are listed, so packages without one never appear.
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            ApplicationInfo app = info.activityInfo.applicationInfo;
            // The lock test runs first, so a package is recorded as seen only when it is also
            // added.
            if (settings.isLocked(app.packageName) == locked && seen.add(app.packageName)) {
                // Labels and icons for every listed app are loaded on the calling thread.
                apps.add(new AppItem(pm.getApplicationLabel(app).toString(), app.packageName, pm.getApplicationIcon(app)));
            }
        }
        // Case is ignored, so "camera" sorts before "Chrome"; apps with equal names keep the
        // launcher query order because the sort is stable.
        Collections.sort(apps, (a, b) -> a.name.compareToIgnoreCase(b.name));
        return apps;
    }

    /**
     * The adapter calls back after a lock, and also when it refused one for lack of permissions.
     */
    @Override
    public void onAppChanged(String packageName, int position, int count) {
        // Checked on every call, so each lock, or each refusal while access is still missing,
        // opens the prompt again.
        if (!PermissionHelper.isFullyAllowed(this)) showPermissionDialog();
        // count comes from the caller: 0 shows the empty hint, anything else hides it.
        emptyView.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
    }

    public void closeSearch() {
        // setText fires the text watcher, just as typing does.
        searchBinding.searchInput.setText("");
        AdTracker.hideKeyboard(this);
    }

    public void searchApps() {
        // The query is trimmed, so "  mail " filters as "mail".
        new AppFilter(adapter).filter(searchBinding.searchInput.getText().toString().trim());
    }

    /**
     * The locker needs the overlay and usage access; this leads to the first one missing.
     */
    public void showPermissionDialog() {
        // Cancel only closes the dialog; the next onAppChanged shows it again while access is
        // still missing.
        new AlertDialog.Builder(this).setMessage(R.string.permission_needed)
                .setPositiveButton(R.string.allow, (dialog, which) -> {
                    // The overlay permission is requested first, with request code 1001. Usage
                    // access opens only once overlays are allowed, so granting both takes two
                    // passes through this dialog.
                    if (!PermissionHelper.canDrawOverlays(this)) PermissionHelper.openOverlaySettings(this, 1001);
                    else startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
                })
                .setNegativeButton(R.string.btncancel, null).show();
    }
}
