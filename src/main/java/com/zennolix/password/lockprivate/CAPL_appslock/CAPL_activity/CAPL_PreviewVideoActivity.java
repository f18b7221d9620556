/*
 * Plays a single vault video and lets the user restore it. onCreate takes the path extra, attaches
 * a MediaController to the VideoView and gives the view a touch listener built on the activity. It
 * then sets the path and starts playback at once. The Unhide button runs MediaScanTask: its
 * background step copies the file to public folder type 2, and its UI-thread step scans the copy,
 * shows a toast and finishes.
 */
package com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity;

import android.annotation.SuppressLint;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.zennolix.password.lockprivate.R;

import java.io.File;
import java.io.IOException;

import app.listeners.PreviewVideoTouchListener;
import app.listeners.VideoMediaScanListener;
import helper.ActivityHelper;
import utils.AppUtils;
import utils.StoragePaths;

/**
 * Plays one hidden video of the vault (extra "path"), which can be unhidden from here.
 */
public class CAPL_PreviewVideoActivity extends AppCompatActivity {
    /**
     * Public so the touch listener, which receives the whole activity, can reach the controller
     * and the view.
     */
    public MediaController mediaController;
    public VideoView videoView;
    public String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ActivityHelper(this);
        setContentView(R.layout.capl_activity_previewvideo);
        path = getIntent().getStringExtra("path");
        videoView = findViewById(R.id.videoView);
        mediaController = new MediaController(this);
        // The controller must be attached before playback starts so its controls apply to this
        // video.
        videoView.setMediaController(mediaController);
        videoView.setOnTouchListener(new PreviewVideoTouchListener(this));
        videoView.setVideoPath(path);
        videoView.start();
        findViewById(R.id.btnUnhide).setOnClickListener(v -> new MediaScanTask().execute());
    }

    /**
     * Unhides the video: moves it back to the public folder, scans it into MediaStore and closes.
     */
    @SuppressLint("StaticFieldLeak")
    public class MediaScanTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            try {
                // Type 2 matches the vault's video tab. An IOException makes the result null,
                // which onPostExecute treats as failure.
                return AppUtils.copyTo(new File(path), StoragePaths.publicFolder(2), false).getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String copy) {
            if (copy != null) {
                // The scan listener is handed this task; the copy's path is the only file scanned.
                MediaScannerConnection.scanFile(CAPL_PreviewVideoActivity.this, new String[]{copy}, null, new VideoMediaScanListener(this));
                AppUtils.showToast(CAPL_PreviewVideoActivity.this, getString(R.string.unhidden_succ));
            }
            // Closes the player even when the copy failed; only a non-null copy is scanned and
            // announced.
            finish();
        }
    }
}
