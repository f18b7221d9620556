/*
 * Lists the images of one MediaStore album in a three-column grid and hides the selected ones. The
 * hide button refuses an empty selection, otherwise it shows a confirmation whose listeners take
 * over. HideImagesTask copies each selected file into vault folder 1 in the background, then posts
 * ImageDeleteRunnable to the UI thread to remove the originals. On API 30 and above the result of
 * that delete arrives in onActivityResult under request code 1001: consent finishes through
 * onHidden, while refusal deletes the vault copies, by file name, so the image is not in both
 * places.
 */
package com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.password.lockprivate.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.adapter.BucketImageAdapter;
import app.listener.ImageSelectListener;
import app.listeners.DismissHideImagesListener;
import app.listeners.HideImagesConfirmListener;
import app.listeners.ImageDeleteRunnable;
import app.model.ImageItem;
import helper.ActivityHelper;
import utils.AppState;
import utils.AppUtils;
import utils.StoragePaths;
import utils.StringUtils;

/**
 * The images of the album picked in the image albums (AppUtils.selectedImageBucket). The selected
 * ones are copied into the vault and then deleted from MediaStore, so they leave the gallery.
 */
public class CAPL_HideBucketImagesAcitvity extends AppCompatActivity implements ImageSelectListener {
    /**
     * Owns the selection; the hide button, the background task and onActivityResult all read it
     * from here.
     */
    public BucketImageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ActivityHelper(this);
        setContentView(R.layout.capl_activity_hidebucket);
        ((TextView) findViewById(R.id.tvTitle)).setText(AppUtils.selectedImageBucket);
        List<ImageItem> items = new ArrayList<>();
        // Paths are those MediaStore lists under the album name stored in
        // AppUtils.selectedImageBucket.
        for (String path : AppUtils.getBucketFiles(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, AppUtils.selectedImageBucket)) {
            items.add(new ImageItem(path));
        }
        adapter = new BucketImageAdapter(this, this, items, this);
        RecyclerView list = findViewById(R.id.recyclerview);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        list.setAdapter(adapter);
        findViewById(R.id.btnHide).setOnClickListener(v -> {
            // With nothing selected the user gets a toast and no dialog.
            if (adapter.getSelectedItems().isEmpty()) {
                AppUtils.showToast(this, getString(R.string.select_first));
                return;
            }
            Dialog dialog = new Dialog(this, R.style.MyDialog);
            StringUtils.showConfirm(dialog, R.string.hide, R.string.hide_sure, R.string.hide,
                    new HideImagesConfirmListener(this, dialog), new DismissHideImagesListener(this, dialog));
        });
    }

    @Override
    public void onSelectionChanged(int position) {
    }

    @Override
    public void onItemClick(int position) {
    }

    /**
     * The delete request's answer (ImageDeleteRunnable): on consent the originals are gone and the
     * images are hidden; otherwise the vault copies are removed again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored here; 1001 is the code this screen watches for the
        // delete answer.
        if (requestCode != 1001) return;
        if (resultCode == RESULT_OK) {
            onHidden();
        } else {
            // The selection is read again here, so it must not have changed since the copies were
            // made.
            for (ImageItem item : adapter.getSelectedItems()) {
                // A copy keeps its source's file name: /DCIM/a.jpg was copied to vault folder 1 as
                // a.jpg, and that file is what gets removed.
                new File(StoragePaths.vaultFolder(this, 1), new File(item.path).getName()).delete();
            }
        }
    }

    void onHidden() {
        // AppState.imageRefresh is set before this screen closes.
        AppState.imageRefresh = true;
        AppUtils.showToast(this, getString(R.string.hidden_succ));
        finish();
    }

    /**
     * Copies the selected images into the vault, then asks MediaStore to delete the originals.
     */
    @SuppressLint("StaticFieldLeak")
    public class HideImagesTask extends AsyncTask<Void, Void, Void> {
        /**
         * The enclosing activity, kept so the background code can pass a Context to StoragePaths.
         */
        public Activity activity = CAPL_HideBucketImagesAcitvity.this;

        @Override
        protected Void doInBackground(Void... voids) {
            List<ImageItem> selected = adapter.getSelectedItems();
            try {
                for (ImageItem item : selected) {
                    // All copies are made before any original is touched; if one throws, the catch
                    // below is reached and the delete runnable is never posted, so no original is
                    // removed.
                    AppUtils.copyTo(new File(item.path), StoragePaths.vaultFolder(activity, 1), true);
                }
                // The delete is posted to the UI thread and runs there after every copy has
                // finished.
                runOnUiThread(new ImageDeleteRunnable(this, selected));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Below API 30 the runnable deleted them directly, with no answer to wait for.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) onHidden();
        }
    }
}
