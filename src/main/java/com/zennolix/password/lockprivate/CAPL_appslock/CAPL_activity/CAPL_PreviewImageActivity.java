/*
 * Displays a single vault image and lets the user restore it. onCreate reads the file path from
 * the launching intent into path, binds the two views into binding, and has Glide load the path
 * into the preview. ImageLoadListener is given the whole activity, so it can reach binding. The
 * Unhide button starts a MediaScanTask. This inner class reads the same path field: its background
 * step copies the file out, and its UI-thread step scans the copy and closes the screen.
 */
package com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity;

import android.annotation.SuppressLint;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.zennolix.password.lockprivate.R;

import java.io.File;
import java.io.IOException;

import app.listeners.ImageLoadListener;
import app.listeners.PreviewImageScanListener;
import helper.ActivityHelper;
import utils.AppUtils;
import utils.StoragePaths;

/**
 * Shows one hidden image of the vault (extra "path"), which can be unhidden from here.
 */
public class CAPL_PreviewImageActivity extends AppCompatActivity {
    /**
     * The views the listeners reach.
     */
    public static class Binding {
        public View progressView;
        public ImageView preview;
    }

    /**
     * Filled in onCreate after setContentView; the listeners read these views through this public
     * field, so the views are null before that point.
     */
    public Binding binding = new Binding();
    public String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ActivityHelper(this);
        setContentView(R.layout.capl_activity_previewimage);
        path = getIntent().getStringExtra("path");
        binding.progressView = findViewById(R.id.progressView);
        binding.preview = findViewById(R.id.ivPreview);
        // Glide loads off the UI thread; the listener reports back to the activity when loading
        // ends.
        Glide.with(this).load(path).listener(new ImageLoadListener(this)).into(binding.preview);
        findViewById(R.id.btnUnhide).setOnClickListener(v -> new MediaScanTask().execute());
    }

    /**
     * Unhides the image: moves it back to the public folder, scans it into MediaStore and closes.
     */
    @SuppressLint("StaticFieldLeak")
    public class MediaScanTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            try {
                // Public folder type 1 matches the vault's image tab, and false is the flag the
                // vault's unhide passes, against true for saving a copy. Any IOException makes the
                // result null.
                return AppUtils.copyTo(new File(path), StoragePaths.publicFolder(1), false).getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String copy) {
            if (copy != null) {
                // Only a copy that exists gets scanned and announced; the scan listener receives
                // this task, not the activity.
                MediaScannerConnection.scanFile(CAPL_PreviewImageActivity.this, new String[]{copy}, null, new PreviewImageScanListener(this));
                AppUtils.showToast(CAPL_PreviewImageActivity.this, getString(R.string.unhidden_succ));
            }
            // Runs whether or not the copy worked, so a failed unhide still closes the preview,
            // just without a toast.
            finish();
        }
    }
}
