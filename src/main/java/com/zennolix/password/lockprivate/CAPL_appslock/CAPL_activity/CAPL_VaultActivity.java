/*
 * Lists the files hidden in the vault folders and acts on the user's selection. The static
 * currentTab decides which folder, grid, preview screen and public folder every step uses. A tab
 * click runs through its listener into one of the load tasks, whose onPostExecute calls show to
 * swap in a fresh items list and adapter. The adapter reports taps and selection changes back
 * through ImageSelectListener. Delete, unhide and save each ask for confirmation first; their
 * tasks then work on getSelected and end by calling reload, which clicks the current tab again.
 */
package com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.password.lockprivate.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.adapter.ImageSelectAdapter;
import app.adapter.MediaAdapter;
import app.listener.ImageSelectListener;
import app.listeners.VaultAnimationOpenListener;
import app.listeners.VaultDeleteConfirmListener;
import app.listeners.VaultDeleteDismissListener;
import app.listeners.VaultUnhideDismissListener;
import app.listeners.VaultSaveDismissListener;
import app.listeners.VaultFolderScanListener;
import app.listeners.VaultUnhideConfirmListener;
import app.listeners.VaultImageTabClickListener;
import app.listeners.VaultImageScanListener;
import app.listeners.VaultVideoScanListener;
import app.listeners.VaultSaveListener;
import app.listeners.VaultImageScrollListener;
import app.listeners.VaultVideoScrollListener;
import app.listeners.VaultVideoTabClickListener;
import app.model.ImageItem;
import helper.ActivityHelper;
import utils.AppSettings;
import utils.AppState;
import utils.AppUtils;
import utils.StoragePaths;
import utils.StringUtils;

/**
 * The secure vault: the hidden images and videos in two tabs. "Add" opens the albums of the tab's
 * type; selected items can be unhidden, saved as a copy to the gallery or deleted; a tap opens one.
 */
public class CAPL_VaultActivity extends AppCompatActivity implements ImageSelectListener {
    /**
     * The tab shown, 1 images or 2 videos; "add" opens the albums of that type.
     */
    public static int currentTab = 1;

    /**
     * The views the listeners reach.
     */
    public static class Binding {
        public View addButton, tabBar, emptyView;
        public ImageView imageTab, videoTab;
    }

    /**
     * Filled in onCreate; the listeners built there read these views through the activity.
     */
    public Binding binding = new Binding();
    public Animation clickAnimation;
    /**
     * True while a tab's files are being listed.
     */
    public Boolean loading = Boolean.FALSE;
    /**
     * Handed to each new adapter that the load tasks create.
     */
    public AppSettings prefs;
    public RecyclerView imageList, videoList;
    public View selectionBar;
    public TextView selectedCount;
    /**
     * The files of the tab shown; its adapter holds the same list.
     */
    public List<ImageItem> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ActivityHelper(this);
        setContentView(R.layout.capl_activity_vault);
        prefs = new AppSettings(this);
        binding.addButton = findViewById(R.id.addButton);
        binding.tabBar = findViewById(R.id.tabBar);
        binding.emptyView = findViewById(R.id.tvEmpty);
        binding.imageTab = findViewById(R.id.imageTab);
        binding.videoTab = findViewById(R.id.videoTab);
        imageList = findViewById(R.id.rvImages);
        videoList = findViewById(R.id.rvVideos);
        selectionBar = findViewById(R.id.selectionBar);
        selectedCount = findViewById(R.id.tvSelected);
        clickAnimation = AnimationUtils.loadAnimation(this, R.anim.capl_btnclick);
        // Both grids have two columns. The two lists sit in the same layout, and refreshView hides
        // the one not in use.
        imageList.setLayoutManager(new GridLayoutManager(this, 2));
        videoList.setLayoutManager(new GridLayoutManager(this, 2));
        imageList.addOnScrollListener(new VaultImageScrollListener(this));
        videoList.addOnScrollListener(new VaultVideoScrollListener(this));
        binding.addButton.setOnClickListener(new VaultAnimationOpenListener(this));
        // One listener per tab serves both the icon and its label, so tapping either starts the
        // same load.
        View.OnClickListener imageTab = new VaultImageTabClickListener(this);
        View.OnClickListener videoTab = new VaultVideoTabClickListener(this);
        binding.imageTab.setOnClickListener(imageTab);
        findViewById(R.id.tvImageTab).setOnClickListener(imageTab);
        binding.videoTab.setOnClickListener(videoTab);
        findViewById(R.id.tvVideoTab).setOnClickListener(videoTab);
        findViewById(R.id.btnDelete).setOnClickListener(v -> {
            // A fresh Dialog is made on each press and passed to both the confirm and the dismiss
            // listener, so both act on the dialog that is shown.
            Dialog dialog = new Dialog(this, R.style.MyDialog);
            StringUtils.showConfirm(dialog, R.string.vault_delete, R.string.delete_sure, R.string.vault_delete,
                    new VaultDeleteConfirmListener(this, dialog), new VaultDeleteDismissListener(this, dialog));
        });
        findViewById(R.id.btnUnhide).setOnClickListener(v -> {
            Dialog dialog = new Dialog(this, R.style.MyDialog);
            StringUtils.showConfirm(dialog, R.string.unhide, R.string.unhide_sure, R.string.unhide,
                    new VaultUnhideConfirmListener(this, dialog), new VaultUnhideDismissListener(this, dialog));
        });
        findViewById(R.id.btnSave).setOnClickListener(v -> {
            Dialog dialog = new Dialog(this, R.style.MyDialog);
            StringUtils.showConfirm(dialog, R.string.save, R.string.save_sure, R.string.save,
                    new VaultSaveListener(this, dialog), new VaultSaveDismissListener(this, dialog));
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the albums, show the type just hidden; otherwise reload the tab shown.
        if (AppState.imageBackPressed) currentTab = 1;
        if (AppState.videoBackPressed) currentTab = 2;
        // Both flags are cleared after reading, so they steer only the first resume after the
        // albums.
        AppState.imageBackPressed = AppState.videoBackPressed = false;
        // Skipped while a load task runs, so a quick pause and resume does not start a second
        // listing that would race to replace items.
        if (!loading) reload();
    }

    /**
     * Lists the tab's files again, through its tab listener.
     */
    public void reload() {
        (currentTab == 1 ? binding.imageTab : binding.videoTab).performClick();
    }

    /**
     * Clears the selection before "add" leaves for the albums.
     */
    public void resetViews() {
        // Clears each item's flag and hides the bar, so no selection carries into the next
        // listing.
        for (ImageItem item : items) item.selected = false;
        selectionBar.setVisibility(View.GONE);
    }

    /**
     * Shows the list of the current tab; its load task then fills it.
     */
    public void refreshView() {
        // Tab 1 shows the image grid and tab 2 the video grid; any other value hides both.
        imageList.setVisibility(currentTab == 1 ? View.VISIBLE : View.GONE);
        videoList.setVisibility(currentTab == 2 ? View.VISIBLE : View.GONE);
        // The bar stays hidden until onSelectionChanged finds a selected item again.
        selectionBar.setVisibility(View.GONE);
    }

    public List<ImageItem> getSelected() {
        // Builds a new list on every call by scanning all items in order, so DeleteTask and
        // copyOut work on the selection as it stands when they run.
        List<ImageItem> selected = new ArrayList<>();
        for (ImageItem item : items) {
            if (item.selected) selected.add(item);
        }
        return selected;
    }

    @Override
    public void onSelectionChanged(int position) {
        // The count is recomputed from items instead of being tracked, so it stays right however
        // the adapter toggles flags; with two of five items selected, the bar shows and reads 2.
        int count = getSelected().size();
        selectionBar.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        selectedCount.setText(getString(R.string.selected_count, count));
    }

    @Override
    public void onItemClick(int position) {
        // The tab chooses the preview screen. position indexes items, which matches the grid
        // because show gave the adapter this same list.
        Intent intent = new Intent(this, currentTab == 1 ? CAPL_PreviewImageActivity.class : CAPL_PreviewVideoActivity.class);
        startActivity(intent.putExtra("path", items.get(position).path));
    }

    /**
     * The vault folder's files of the type, newest first.
     */
    List<ImageItem> listVault(int type) {
        List<ImageItem> list = new ArrayList<>();
        // listFiles returns null if the folder is missing or cannot be read; that case yields an
        // empty list and shows the empty view.
        File[] files = StoragePaths.vaultFolder(this, type).listFiles();
        if (files != null) {
            // Newest first: a file modified at 200 sorts before one modified at 100, because
            // compare(100, 200) is negative.
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : files) list.add(new ImageItem(file.getAbsolutePath()));
        }
        return list;
    }

    /**
     * Runs on the UI thread from onPostExecute. items is replaced, not refilled, so older
     * references keep the previous listing; loading is cleared before the adapter is set.
     */
    void show(List<ImageItem> list, RecyclerView view, RecyclerView.Adapter<?> adapter) {
        items = list;
        loading = Boolean.FALSE;
        view.setAdapter(adapter);
        binding.emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Copies the selected files to the public folder of their type, moving them unless keep, and
     * returns the copies' paths.
     */
    List<String> copyOut(boolean keep) {
        List<String> paths = new ArrayList<>();
        for (ImageItem item : getSelected()) {
            try {
                // A file whose copy throws is logged and skipped, so the returned list can be
                // shorter than the selection. currentTab picks the public folder: 1 for images, 2
                // for videos.
                paths.add(AppUtils.copyTo(new File(item.path), StoragePaths.publicFolder(currentTab), keep).getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return paths;
    }

    @SuppressLint("StaticFieldLeak")
    public class VaultImageLoadTask extends AsyncTask<Void, Void, List<ImageItem>> {
        @Override
        protected void onPreExecute() {
            // Set on the UI thread before the background listing starts, so onResume can see that
            // a load is in progress.
            loading = Boolean.TRUE;
        }

        @Override
        protected List<ImageItem> doInBackground(Void... voids) {
            return listVault(1);
        }

        @Override
        protected void onPostExecute(List<ImageItem> list) {
            CAPL_VaultActivity activity = CAPL_VaultActivity.this;
            // The activity fills three of the adapter's arguments, and list is the same object
            // that show stores in items.
            show(list, imageList, new ImageSelectAdapter(activity, activity, list, prefs, activity, 24));
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class VaultVideoLoadTask extends AsyncTask<Void, Void, List<ImageItem>> {
        @Override
        protected void onPreExecute() {
            loading = Boolean.TRUE;
        }

        @Override
        protected List<ImageItem> doInBackground(Void... voids) {
            return listVault(2);
        }

        @Override
        protected void onPostExecute(List<ImageItem> list) {
            CAPL_VaultActivity activity = CAPL_VaultActivity.this;
            // Same as the image task, but with MediaAdapter on the video grid.
            show(list, videoList, new MediaAdapter(activity, activity, list, prefs, activity, 24));
        }
    }

    /**
     * Deletes the selected files from the vault.
     */
    @SuppressLint("StaticFieldLeak")
    public class DeleteTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            // Deletes off the UI thread, reading the selection from items as it stands when the
            // task runs.
            for (ImageItem item : getSelected()) new File(item.path).delete();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            AppUtils.showToast(CAPL_VaultActivity.this, getString(R.string.deleted_succ));
            // reload lists the folder again, so removed files drop out of the grid.
            reload();
        }
    }

    /**
     * Unhides the selected files: moves them back to the public folder, then has them scanned.
     */
    @SuppressLint("StaticFieldLeak")
    public class UnhideTask extends AsyncTask<Void, Void, List<String>> {
        @Override
        protected List<String> doInBackground(Void... voids) {
            // Passes false, where FolderScanTask passes true.
            return copyOut(false);
        }

        @Override
        protected void onPostExecute(List<String> paths) {
            // The scan runs in a task of its own, whose type is taken from currentTab at the
            // moment it is built here.
            new MediaScanTask(paths).execute();
            AppUtils.showToast(CAPL_VaultActivity.this, getString(R.string.unhidden_succ));
            reload();
        }
    }

    /**
     * Scans unhidden files into MediaStore, so that the gallery lists them again.
     */
    @SuppressLint("StaticFieldLeak")
    public class MediaScanTask extends AsyncTask<Void, Void, Void> {
        public final List<String> paths;
        /**
         * Captured at construction, so switching tabs afterwards cannot change which scan listener
         * is used.
         */
        public final int type = currentTab;

        public MediaScanTask(List<String> paths) {
            this.paths = paths;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // MediaScannerConnection.scanFile returns at once; the listener, which is given this
            // task, is called back as each path finishes scanning.
            MediaScannerConnection.scanFile(CAPL_VaultActivity.this, paths.toArray(new String[0]), null,
                    type == 1 ? new VaultImageScanListener(this) : new VaultVideoScanListener(this));
            return null;
        }
    }

    /**
     * Saves a copy of the selected files to the public folder, scanned into MediaStore, and keeps
     * them in the vault.
     */
    @SuppressLint("StaticFieldLeak")
    public class FolderScanTask extends AsyncTask<Void, Void, List<String>> {
        @Override
        protected List<String> doInBackground(Void... voids) {
            // Passes true, where UnhideTask passes false.
            return copyOut(true);
        }

        @Override
        protected void onPostExecute(List<String> paths) {
            // Scanned directly in onPostExecute, unlike unhide, which wraps the scan in
            // MediaScanTask.
            MediaScannerConnection.scanFile(CAPL_VaultActivity.this, paths.toArray(new String[0]), null,
                    new VaultFolderScanListener(this));
            AppUtils.showToast(CAPL_VaultActivity.this, getString(R.string.saved_succ));
            reload();
        }
    }
}
