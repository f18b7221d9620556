/*
 * Shows the locked apps through AppLockAdapter, built once in onCreate from
 * CAPL_AppsListActivity.loadApps. Whenever the adapter reports a change, onAppChanged shows the
 * empty message if the count is zero. The search field is handled by separate listeners that call
 * back into refreshSearch and onActionClick. onResume redraws the rows, and the button is
 * relabelled to unlock all apps.
 */
package com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.zennolix.password.lockprivate.R;

import java.util.List;

import app.adapter.AppLockAdapter;
import app.listener.AppLockListener;
import app.listeners.LockedAppsClickListener;
import app.listeners.LockedAppsSearchClickListener;
import app.listeners.LockedAppsSearchWatcher;
import app.listeners.LockedAppsSearchEditorActionListener;
import app.listeners.UnlockAllAppsClickListener;
import app.model.AppItem;
import utils.AdTracker;
import utils.AppSettings;

/**
 * The locked apps: unlock one or all, and give one its own password from its options dialog.
 */
public class CAPL_LockedAppsListActivity extends AppCompatActivity implements AppLockListener {
    /**
     * Holds the search field so the search listeners can reach it through this activity.
     */
    public static class SearchLayout {
        public EditText searchField;
    }

    public AppLockAdapter adapter;
    public List<AppItem> lockedApps;
    public SearchLayout searchLayout = new SearchLayout();
    public Dialog lockDialog;
    /**
     * Loaded once in onCreate, so the same animation object is reused every time it plays.
     */
    public Animation shakeAnimation;
    public TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capl_activity_apps_list);
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.capl_shake1);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.locked_apps);
        emptyView = findViewById(R.id.tvEmpty);

        lockedApps = CAPL_AppsListActivity.loadApps(this, true);
        adapter = new AppLockAdapter(this, this, lockedApps, new AppSettings(this), this);
        RecyclerView list = findViewById(R.id.rvApps);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // The adapter does not call this on creation, so the empty message is set here from the
        // first count; with no locked apps it shows straight away.
        onAppChanged("", 0, lockedApps.size());

        searchLayout.searchField = findViewById(R.id.edtSearch);
        searchLayout.searchField.addTextChangedListener(new LockedAppsSearchWatcher(this));
        searchLayout.searchField.setOnEditorActionListener(new LockedAppsSearchEditorActionListener(this));
        findViewById(R.id.ivSearch).setOnClickListener(new LockedAppsSearchClickListener(this));
        findViewById(R.id.ivCloseSearch).setOnClickListener(new LockedAppsClickListener(this));
        MaterialButton unlockAll = findViewById(R.id.btnAll);
        unlockAll.setText(R.string.unlockall);
        unlockAll.setOnClickListener(new UnlockAllAppsClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the password screens: an app's own password icon may have changed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAppChanged(String packageName, int position, int count) {
        // Only the count is used here: zero shows the empty message, any other value hides it.
        emptyView.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Closes the search: the full list comes back.
     */
    public void onActionClick() {
        // setText fires the text watcher added in onCreate, as any text change would.
        searchLayout.searchField.setText("");
        AdTracker.hideKeyboard(this);
    }

    public void refreshSearch() {
        // A new filter runs on every call, using the field's trimmed text, so "  mail " filters by
        // "mail".
        new AppLockAdapter.AppFilter(adapter).filter(searchLayout.searchField.getText().toString().trim());
    }
}
