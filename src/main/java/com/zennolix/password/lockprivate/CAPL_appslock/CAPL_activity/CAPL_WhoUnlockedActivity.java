/*
 * Lists intruder photos from two folders under the app's external files directory, sorted newest
 * first, in a two-column grid whose adapter tracks the selection. Selection changes come back
 * through onSelectionChanged, which updates the selection bar and the adapter's select mode.
 * Delete and clear-all both go through confirmDelete. DeleteRecordsTask removes the selected files
 * off the main thread and then calls load to rescan. Taps open the preview screen with the file
 * path, unless AppState.refreshRequired asks for a reload first.
 */
package com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.password.lockprivate.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.adapter.IntruderAdapter;
import app.listener.ImageSelectListener;
import app.listeners.DeselectAllWhoUnlockedListener;
import app.listeners.DismissWhoUnlockedDialogListener;
import app.listeners.SelectAllWhoUnlockedListener;
import app.listeners.WhoUnlockedClearListener;
import app.model.IntruderRecord;
import helper.ActivityHelper;
import utils.AppSettings;
import utils.AppState;
import utils.AppUtils;
import utils.StoragePaths;
import utils.StringUtils;

/**
 * The intruder photos the lock screens took, on wrong attempts and on unlocks, newest first. They
 * can be selected and deleted, all cleared, and opened full screen.
 */
public class CAPL_WhoUnlockedActivity extends AppCompatActivity implements ImageSelectListener {
    public List<IntruderRecord> intruders = new ArrayList<>();
    public IntruderAdapter adapter;
    public AppSettings prefs;
    public RecyclerView list;
    public View selectionBar, emptyView;
    public TextView selectedCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ActivityHelper(this);
        setContentView(R.layout.capl_activity_whounlocked);
        prefs = new AppSettings(this);
        list = findViewById(R.id.recyclerview);
        list.setLayoutManager(new GridLayoutManager(this, 2));
        selectionBar = findViewById(R.id.selectionBar);
        emptyView = findViewById(R.id.tvEmpty);
        selectedCount = findViewById(R.id.tvSelected);
        findViewById(R.id.tvSelectAll).setOnClickListener(new SelectAllWhoUnlockedListener(this));
        findViewById(R.id.tvSelectNone).setOnClickListener(new DeselectAllWhoUnlockedListener(this));
        findViewById(R.id.btnDelete).setOnClickListener(v -> confirmDelete());
        // Clearing all is deleting every photo, behind the same confirm.
        findViewById(R.id.tvClearAll).setOnClickListener(v -> {
            // performClick calls the select-all button's listener before returning, so
            // confirmDelete sees whatever selection that listener made. With no photos,
            // confirmDelete only shows the "select first" toast.
            findViewById(R.id.tvSelectAll).performClick();
            confirmDelete();
        });
        load();
    }

    /**
     * Lists both photo folders, newest first.
     */
    public void load() {
        // getExternalFilesDir can return null when shared storage is unavailable; each folder then
        // gives no files rather than an error.
        File photos = getExternalFilesDir(StoragePaths.rootFolder + File.separator + StoragePaths.imagesFolder);
        List<File> files = new ArrayList<>();
        for (String folder : new String[]{StoragePaths.wrongFolder, StoragePaths.unlockFolder}) {
            File[] found = new File(photos, folder).listFiles();
            // listFiles returns null for a folder that does not exist or cannot be read, so such a
            // folder is skipped.
            if (found != null) Collections.addAll(files, found);
        }
        // Comparing b to a sorts by descending modification time: a photo stamped 2000 ms comes
        // before one stamped 1000 ms. Long.compare avoids the overflow a subtraction could hit.
        Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        intruders = new ArrayList<>();
        for (File file : files) intruders.add(new IntruderRecord(file.getAbsolutePath()));
        // Both the list and the adapter are rebuilt on every load, so onItemClick always indexes
        // the same list object the adapter shows.
        adapter = new IntruderAdapter(this, this, intruders, prefs, this, 24);
        list.setAdapter(adapter);
        emptyView.setVisibility(intruders.isEmpty() ? View.VISIBLE : View.GONE);
        // Runs after the new adapter is set, because it reads that adapter's selection and sets
        // its selectedFlag.
        updateSelectionBar();
    }

    /**
     * Needs at least one selected record; with none it only shows a toast and no dialog.
     */
    void confirmDelete() {
        if (adapter.getSelectedRecords().isEmpty()) {
            AppUtils.showToast(this, getString(R.string.select_first));
            return;
        }
        Dialog dialog = new Dialog(this, R.style.MyDialog);
        StringUtils.showConfirm(dialog, R.string.vault_delete, R.string.delete_sure, R.string.vault_delete,
                new WhoUnlockedClearListener(this, dialog), new DismissWhoUnlockedDialogListener(this, dialog));
    }

    /**
     * Shows the selection count, and keeps the grid in select mode while anything is selected.
     */
    public void updateSelectionBar() {
        int count = adapter.getSelectedRecords().size();
        adapter.selectedFlag = count > 0;
        selectionBar.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        // selected_count is a format string that takes the count as its argument, so it also shows
        // "0" when the bar is hidden.
        selectedCount.setText(getString(R.string.selected_count, count));
    }

    @Override
    public void onSelectionChanged(int position) {
        updateSelectionBar();
    }

    /**
     * Opens the photo; after the info dialog deleted the last one, reloads the empty list instead.
     */
    @Override
    public void onItemClick(int position) {
        // The flag is cleared before reloading, so one tap uses it up and the next tap opens a
        // photo.
        if (AppState.refreshRequired) {
            AppState.refreshRequired = false;
            load();
            return;
        }
        Intent intent = new Intent(this, CAPL_IntruderImagePreviewActivity.class);
        // The preview gets the photo's absolute path in the "path" extra.
        startActivity(intent.putExtra("path", intruders.get(position).path));
    }

    /**
     * Deletes the selected photos, then lists the rest.
     */
    @SuppressLint("StaticFieldLeak")
    public class DeleteRecordsTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            // Reads the adapter's selection on the background thread. The result of delete is
            // ignored, so a file that could not be removed shows up again on the reload in
            // onPostExecute.
            for (IntruderRecord record : adapter.getSelectedRecords()) new File(record.path).delete();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            AppUtils.showToast(CAPL_WhoUnlockedActivity.this, getString(R.string.deleted_succ));
            // Rescans the folders instead of dropping records from the list, so the grid matches
            // what is actually on disk.
            load();
        }
    }
}
