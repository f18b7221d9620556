/*
 * Lists the device's video albums in a three-column grid, reusing the image album layout. onCreate
 * sets up the toolbar and grid and starts VideoBucketLoadTask. That task resets the shared lists,
 * reads MediaStore videos sorted by album name, and folds each run of same-named rows into one
 * counted BucketInfo. It then hands a copy of those albums to a BucketAdapter, or shows the empty
 * layout. onResume rescans when AppState.videoRefresh is set, and onBackPressed raises
 * AppState.videoBackPressed before leaving.
 */
package com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import com.ads.control.admob.AppOpenManager;
import com.zennolix.password.lockprivate.R;

import app.adapter.BucketAdapter;
import app.databinding.AllFolderImageBinding;
import app.model.BucketInfo;
import helper.ActivityHelper;
import utils.AppState;
import utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Class displays list of video albums.
 */

public class CAPL_AVideoBucketActivity extends AppCompatActivity {

    /**
     * Binding of the same album-list layout the image screen uses; the title set in onCreate is
     * what marks it as the video list.
     */
    public AllFolderImageBinding binding;
    public BucketAdapter adapter;

    /**
     * Name of the album most recently appended while scanning. Because rows come sorted by name, a
     * row whose name differs from it starts a new album. onPreExecute clears it before each scan.
     */
    public String lastBucketName="";
    /**
     * Video albums built on the background thread, one per run of equal names, with the first
     * row's id and path and a count of the run's rows.
     */
    public List<BucketInfo> allBuckets;
    /**
     * Copy of allBuckets given to the adapter; replaced by a new list on every load.
     */
    public List<BucketInfo> displayBuckets;

    @Override
    public void onBackPressed() {
        // Raised before the activity finishes, so code reading AppState afterwards already sees
        // it.
        AppState.videoBackPressed = true;
        super.onBackPressed();
        int anInt = AppUtils.sortOrder;
        // Overrides the exit animation; it has to follow super.onBackPressed, which starts the
        // finish the transition applies to.
        overridePendingTransition(R.anim.capl_aright_in, R.anim.capl_aleft_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ActivityHelper(this);
        binding = AllFolderImageBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        binding.toolbar.closeIcon.setVisibility(View.VISIBLE);
        binding.toolbar.menuIcon.setVisibility(View.INVISIBLE);
        binding.toolbar.titleText.setText("" + getString(R.string.title_videoalbum));
        binding.toolbar.closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon takes the same path as the back key, so it raises the flag and
                // plays the animation too.
                onBackPressed();
            }
        });

        // Three columns of album tiles.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(CAPL_AVideoBucketActivity.this, 3);
        binding.recyclerview.setLayoutManager(gridLayoutManager);
        binding.recyclerview.setItemAnimator(new DefaultItemAnimator());

        // Initial scan; after this, onResume rescans only when AppState.videoRefresh has been set.
        new VideoBucketLoadTask().execute();
    }

    /**
     * Background scan for video albums. AsyncTask calls onPreExecute on the main thread, then
     * doInBackground on a worker, then onPostExecute on the main thread, and the three hand data
     * to each other through the activity's fields.
     */
    @SuppressLint("StaticFieldLeak")
    public class VideoBucketLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Stays shown until onPostExecute hides it.
            binding.progressbar.setVisibility(View.VISIBLE);
            // Fresh list objects, so an adapter still bound to the last displayBuckets is not
            // altered while this scan runs.
            allBuckets = new ArrayList<>();
            displayBuckets = new ArrayList<>();
            lastBucketName = "";
        }

        @Override
        public Void doInBackground(Void... params) {
            // Exceptions from the query or the loop are caught and printed; whatever albums were
            // added before the failure stay in allBuckets and are still shown.
            try {
                Cursor cursor;
                // Below Android 10 the cursor is checked for null and for rows first; from 10 on
                // it is read directly. Both branches group rows the same way.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    final String[] columns = {MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID,
                            MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME};
                    // Ordering by display name keeps each album's rows adjacent, which the
                    // one-pass grouping needs; two folders with the same display name become one
                    // entry.
                    final String orderBy = MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " ASC";
                    cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, null, null, orderBy);

                    if ((cursor != null) && (cursor.getCount() > 0)) {
                        while (cursor.moveToNext()) {
                            int bucketColumn = cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID);
                            int bucketNameColumn = cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
                            int imagePathColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                            int idColumn = cursor.getColumnIndex(MediaStore.Video.Media._ID);
                            BucketInfo objAllAlbum = new BucketInfo();

                            // Videos without an album name are skipped and not counted.
                            if (cursor.getString(bucketNameColumn) != null) {
                                // A further row of the album counts one more item.
                                if (!allBuckets.isEmpty() && lastBucketName.equals(cursor.getString(bucketNameColumn))) {
                                    allBuckets.get(allBuckets.size() - 1).count++;
                                }
                                // Opens a new album at the first row of each name run. For names
                                // X, Y, Y: row 1 adds X with count 1, row 2 adds Y with count 1,
                                // and row 3 raises Y to 2.
                                if (!lastBucketName.equals(cursor.getString(bucketNameColumn))) {
                                    objAllAlbum.bucketId = cursor.getString(bucketColumn);
                                    objAllAlbum.bucketName = cursor.getString(bucketNameColumn);
                                    // Holds the file path of the album's first video row.
                                    objAllAlbum.imagePath = cursor.getString(imagePathColumn);
                                    // The video thumbnail is looked up once per album by its name.
                                    objAllAlbum.thumbnail = AppUtils.getVideoBucketThumbnail(CAPL_AVideoBucketActivity.this, cursor.getString(bucketNameColumn));
                                    // Begins at 1 for this row; the increment above adds each
                                    // later row of the same name.
                                    objAllAlbum.count = 1;
                                    allBuckets.add(objAllAlbum);
                                    lastBucketName = cursor.getString(bucketNameColumn);
                                }
                            }
                        }
                    }
                } else {
                    final String[] columns = {MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID,
                            MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.BUCKET_DISPLAY_NAME};
                    final String orderBy = MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " ASC";
                    cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, null, null, orderBy);
                    while (cursor.moveToNext()) {
                        int bucketColumn = cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID);
                        int bucketNameColumn = cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
                        int imagePathColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                        int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
                        BucketInfo objAllAlbum = new BucketInfo();

                        if (cursor.getString(bucketNameColumn) != null) {
                            // A further row of the album counts one more item.
                            if (!allBuckets.isEmpty() && lastBucketName.equals(cursor.getString(bucketNameColumn))) {
                                allBuckets.get(allBuckets.size() - 1).count++;
                            }
                            if (!lastBucketName.equals(cursor.getString(bucketNameColumn))) {
                                objAllAlbum.bucketId = cursor.getString(bucketColumn);
                                objAllAlbum.bucketName = cursor.getString(bucketNameColumn);
                                objAllAlbum.imagePath = cursor.getString(imagePathColumn);
                                objAllAlbum.thumbnail = AppUtils.getVideoBucketThumbnail(CAPL_AVideoBucketActivity.this, cursor.getString(bucketNameColumn));
                                objAllAlbum.count = 1;
                                allBuckets.add(objAllAlbum);
                                lastBucketName = cursor.getString(bucketNameColumn);
                            }
                        }
                    }
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Hidden before the list is built, so a failure while building the list cannot leave
            // the spinner running.
            binding.progressbar.setVisibility(View.GONE);
            try {
                if (allBuckets.size() != 0) {
                    // Builds a new BucketInfo per album, so the adapter's list never shares
                    // objects with allBuckets.
                    for (int i = 0; i < allBuckets.size(); i++) {
                        BucketInfo bucket = new BucketInfo();
                        bucket.bucketId = allBuckets.get(i).bucketId;
                        bucket.bucketName = allBuckets.get(i).bucketName;
                        bucket.count = allBuckets.get(i).count;
                        bucket.imagePath = allBuckets.get(i).imagePath;
                        bucket.thumbnail = allBuckets.get(i).thumbnail;
                        displayBuckets.add(bucket);
                    }
                }
                // An empty result, including one left by a failed query, hides the grid and shows
                // the empty layout.
                if (displayBuckets.size() != 0) {
                    binding.lytEmpty.setVisibility(View.GONE);
                    binding.recyclerview.setVisibility(View.VISIBLE);
                    // A new adapter is created on every load.
                    adapter = new BucketAdapter(CAPL_AVideoBucketActivity.this, CAPL_AVideoBucketActivity.this, displayBuckets);
                    binding.recyclerview.setAdapter(adapter);
                } else {
                    binding.recyclerview.setVisibility(View.GONE);
                    binding.lytEmpty.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // AppState.videoRefresh is raised outside this class; resetting it after starting the task
        // gives one rescan per request.
        if (AppState.videoRefresh) {
            new VideoBucketLoadTask().execute();
            AppState.videoRefresh = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        AppOpenManager.d = true;
    }
}
