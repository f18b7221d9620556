/*
 * Deletes a batch of video files through MediaStore. run() turns each ImageItem path that still
 * exists on disk into a video content URI with getVideoUri, which finds the row by its _data path
 * or inserts a new one. It then deletes the collected URIs in the way the running Android version
 * allows. On Android 11 and later, and on Android 10 when a deletion needs consent, the user sees
 * a system confirmation, and the outcome reaches the task's activity with request code 1002. Below
 * Android 10 the rows are deleted directly.
 */
package app.listeners;

import android.app.PendingIntent;
import android.app.RecoverableSecurityException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentSender;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_HideBucketVideosAcitvity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.model.ImageItem;

public class VideoDeleteRunnable implements Runnable {

    /**
     * The hide task whose activity supplies the Context and receives the confirmation result.
     */
    private final CAPL_HideBucketVideosAcitvity.HideVideosTask task;
    /**
     * A raw List. Each element is cast to ImageItem when it is read, so an element of any other
     * type throws ClassCastException.
     */
    private final List mediaItems;

    public VideoDeleteRunnable(CAPL_HideBucketVideosAcitvity.HideVideosTask task, List mediaItems) {
        this.task = task;
        this.mediaItems = mediaItems;
    }

    @Override
    public final void run() {
        Uri videoUri;

        final ArrayList<Uri> uriArrayList = new ArrayList<>();

        if (mediaItems.size() > 0) {
            for (int i = 0; i < mediaItems.size(); i++) {
                File file = new File(((ImageItem) mediaItems.get(i)).path);
                // Only files still on disk get a URI, and one that MediaStore refuses to index is
                // left out. If none remain, no deletion is attempted.
                if (file.exists()) {
                    videoUri = getVideoUri(task.activity, ((ImageItem) mediaItems.get(i)).path);
                    if (videoUri != null) {
                        uriArrayList.add(videoUri);
                    }
                }
            }
        }

        if (uriArrayList.size() > 0) {
            ContentResolver contentResolver = task.activity.getContentResolver();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // createDeleteRequest deletes nothing by itself. It returns a PendingIntent for a
                // system dialog that deletes all listed URIs together if the user approves.
                PendingIntent createDeleteRequest = MediaStore.createDeleteRequest(contentResolver, uriArrayList);
                try {
                    task.activity.startIntentSenderForResult(
                            createDeleteRequest.getIntentSender(), 1002, null, 0, 0, 0, null);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                // The loop deletes one URI at a time. The first URI the app may not delete throws
                // RecoverableSecurityException, which ends the loop. Earlier URIs are already
                // gone, later ones are not tried, and only the failing item gets the consent
                // prompt.
                try {
                    for (Uri uri : uriArrayList) {
                        contentResolver.delete(uri, null, null);
                    }
                } catch (RecoverableSecurityException exception) {
                    IntentSender intentSender = exception.getUserAction().getActionIntent().getIntentSender();
                    try {
                        task.activity.startIntentSenderForResult(intentSender, 1002, null, 0, 0, 0, null);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Below Android 10 the rows are deleted directly, with no prompt.
                for (Uri uri : uriArrayList) {
                    contentResolver.delete(uri, null, null);
                }
            }
        }
    }

    /**
     * Maps a file path to a video content URI. It queries the external video table for rows whose
     * _data equals the path, newest first, and appends the first row's _id; for example, id 42
     * gives the content URI ending in /42. When no row matches, it inserts a row holding only the
     * path and returns the URI from insert, which may be null.
     */
    private Uri getVideoUri(Context context, String str) {
        Uri uri;
        ContentResolver contentResolver = context.getContentResolver();
        Cursor query = contentResolver.query(MediaStore.Video.Media.getContentUri("external"),
                new String[]{"_id"}, "_data = ?", new String[]{str}, "date_added desc");
        // For an empty result isAfterLast is true, so the next check means that no row matched the
        // path.
        query.moveToFirst();
        if (query.isAfterLast()) {
            // File not indexed yet: add a MediaStore entry for it
            query.close();
            ContentValues contentValues = new ContentValues();
            contentValues.put("_data", str);
            uri = contentResolver.insert(MediaStore.Video.Media.getContentUri("external"), contentValues);
        } else {
            // The _ID constant taken from Images.Media names the same _id column that the query
            // projects.
            uri = MediaStore.Video.Media.getContentUri("external").buildUpon()
                    .appendPath(Integer.toString(
                            query.getInt(query.getColumnIndex(MediaStore.Images.Media._ID)))).build();
            query.close();
        }
        return uri;
    }
}
