/*
 * Drives the vault screens end to end with an in-memory MediaStore in place of the system one.
 * Gallery files come from put, which writes a real file and a matching row. Hiding a whole album
 * goes through the MediaStore delete request, which the test grants as the user would. Other
 * checks cover the selection overlays, unhide, delete and previews. Helpers start each next
 * activity from the intent the previous one recorded and drain the main looper, so screens are
 * opened in the same order a user taps them. AsyncTasks run inline, and the static tab is reset
 * before every test.
 */
package com.zennolix.password.lockprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_AImageBucketActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_AVideoBucketActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_HideBucketImagesAcitvity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_HideBucketVideosAcitvity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_MainActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_PreviewImageActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_PreviewVideoActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_VaultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import utils.StoragePaths;

@RunWith(RobolectricTestRunner.class)
public class VaultTest {
    /**
     * Registered fresh in setUp and read by helpers and asserts alike; its database is closed in
     * tearDown.
     */
    FakeMediaStore media;

    /**
     * MediaStore for the tests: image and video rows in one table, and the delete request, which
     * the test grants as the user would.
     */
    public static class FakeMediaStore extends ContentProvider {
        /**
         * Created with a null path, so the database lives in memory and each provider instance
         * starts empty.
         */
        SQLiteDatabase db;
        /**
         * Collects the URIs of every delete request in arrival order; grant works through them and
         * nothing clears the list within a test.
         */
        List<Uri> requested = new ArrayList<>();
        /**
         * While set, insert returns null, which is what the resolver hands back when a row cannot
         * be added.
         */
        boolean refuseInserts;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // Images and videos share one table; the type column holds the URI's second path
            // segment ("images" or "video") and keeps the two collections apart.
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, bucket_id TEXT, bucket_display_name TEXT, date_added INTEGER, type TEXT)");
            return true;
        }

        // content://media/external/{images,video}/media[/id]
        static String where(Uri uri, String selection) {
            // A collection URI has three path segments and an item URI four. For example,
            // external/video/media/7 gives "type = ? AND _id = ?", while external/video/media
            // gives only the type clause; a null caller selection leaves just the added clauses.
            selection = DatabaseUtils.concatenateWhere(selection, "type = ?");
            return uri.getPathSegments().size() > 3 ? DatabaseUtils.concatenateWhere(selection, "_id = ?") : selection;
        }

        static String[] args(Uri uri, String[] args) {
            List<String> segments = uri.getPathSegments();
            // The added values go after the caller's own arguments, in the same order as the
            // clauses where adds, so the placeholders line up; for the item URI above the extra
            // arguments are "video" and "7".
            return DatabaseUtils.appendSelectionArgs(args, segments.size() > 3
                    ? new String[]{segments.get(1), segments.get(3)} : new String[]{segments.get(1)});
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return db.query("files", projection, where(uri, selection), args(uri, args), null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            if (refuseInserts) return null;
            // The caller never supplies the type; it is taken from the collection URI and written
            // into the passed values.
            values.put("type", uri.getPathSegments().get(1));
            // The returned URI is the collection URI with the new _id appended, the form where and
            // args recognise as a single item.
            return ContentUris.withAppendedId(uri, db.insert("files", null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete("files", where(uri, selection), args(uri, args));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Reports that no rows changed and leaves the table as it is.
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Every call is treated as a delete request, reading its URIs from the "clip_data"
            // extra and answering under "result", the keys MediaStore.createDeleteRequest passes
            // and reads. The method name only becomes the action of the returned intent, so the
            // app gets a PendingIntent to launch, which Robolectric records as an intent-sender
            // request.
            ClipData clip = extras.getParcelable("clip_data");
            for (int i = 0; i < clip.getItemCount(); i++) requested.add(clip.getItemAt(i).getUri());
            Bundle result = new Bundle();
            result.putParcelable("result", PendingIntent.getActivity(getContext(), 0, new Intent(method), PendingIntent.FLAG_IMMUTABLE));
            return result;
        }

        /** The user allows the request: the rows and their files go. */
        void grant() {
            // For each requested item the row is read first, because it holds the file path, and
            // only then removed. A URI whose row no longer exists makes getString fail, so every
            // requested row must still be present.
            for (Uri uri : requested) {
                try (Cursor cursor = query(uri, new String[]{"_data"}, null, null, null)) {
                    cursor.moveToFirst();
                    new File(cursor.getString(0)).delete();
                }
                delete(uri, null, null);
            }
        }

        List<String> paths(Uri collection) {
            List<String> paths = new ArrayList<>();
            // Sorting by path keeps the list comparable with List.of in the asserts whatever the
            // insertion order.
            try (Cursor cursor = query(collection, new String[]{"_data"}, null, null, "_data")) {
                while (cursor.moveToNext()) paths.add(cursor.getString(0));
            }
            return paths;
        }
    }

    @Before
    public void setUp() {
        // Registering under MediaStore.AUTHORITY routes the app's resolver calls on media URIs to
        // this provider.
        media = Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        // AsyncTask background work now runs at once on the calling thread; results are still
        // posted to the main looper, which idle() drains.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The field is static and survives from one test to the next in the same process, so it is
        // reset to the image tab here.
        CAPL_VaultActivity.currentTab = 1;
    }

    @After
    public void tearDown() {
        media.db.close();
    }

    static void idle() {
        // Runs everything due within the next 300 ms of main-looper time; work delayed beyond that
        // stays queued.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    /** A file on disk in the public folder of the collection's type, and its MediaStore row. */
    File put(Uri collection, String album, String name) throws IOException {
        // Images go beside publicFolder(1) and videos beside publicFolder(2), inside an album
        // folder; put(images, "Camera", "a.jpg") yields the parent of publicFolder(1) followed by
        // Camera/a.jpg.
        File file = new File(StoragePaths.publicFolder(collection.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) ? 1 : 2).getParentFile(), album + "/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writing the file's own name gives each file different, non-empty contents.
            out.write(name.getBytes());
        }
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        values.put("bucket_display_name", album);
        // All files of one album share a bucket id, the hash of its name.
        values.put("bucket_id", album.hashCode());
        values.put("date_added", file.lastModified());
        // Goes through the resolver, so FakeMediaStore.insert adds the type column.
        RuntimeEnvironment.getApplication().getContentResolver().insert(collection, values);
        return file;
    }

    static <T extends Activity> ActivityController<T> start(Activity from, Class<T> expected) {
        // Fails unless the last screen started exactly the expected activity; the recorded intent
        // is consumed, so each one can be taken only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The activity is built from the recorded intent so it sees its extras, then idle() lets
        // its loading work post its results.
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent).setup();
        idle();
        return controller;
    }

    static <T extends Activity> T open(Activity from, Class<T> expected) {
        return start(from, expected).get();
    }

    static ActivityController<CAPL_VaultActivity> openVault() {
        CAPL_MainActivity main = Robolectric.buildActivity(CAPL_MainActivity.class).setup().get();
        main.findViewById(R.id.cvSecureVault).performClick();
        return start(main, CAPL_VaultActivity.class);
    }

    static String label(RecyclerView list, int position) {
        // Positions here are children on screen, which match adapter positions only while the list
        // is unscrolled.
        return ((TextView) list.getChildAt(position).findViewById(R.id.tvName)).getText().toString();
    }

    static void confirm() {
        // The button with id btnLock on the newest dialog is the confirm action of each prompt;
        // idling afterwards lets the resulting work finish.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnLock).performClick();
        idle();
    }

    /**
     * From the vault's "add" on the tab shown: picks the album "Camera" and hides both its files,
     * through the delete request, and checks the albums, which reload without them.
     */
    <A extends Activity, H extends Activity> CAPL_VaultActivity hideCamera(ActivityController<CAPL_VaultActivity> vaultScreen,
                                                                        Class<A> albumsType, Class<H> hideType, int requestCode) {
        CAPL_VaultActivity vault = vaultScreen.get();
        vault.binding.addButton.performClick();
        idle();
        ActivityController<A> albumScreen = start(vault, albumsType);
        A albums = albumScreen.get();
        RecyclerView albumList = albums.findViewById(R.id.recyclerview);
        // Albums show their name and file count, Camera first with two files.
        assertEquals("Camera(2)", label(albumList, 0));
        assertEquals("Screenshots(1)", label(albumList, 1));

        albumList.getChildAt(0).performClick();
        H hide = open(albums, hideType);
        RecyclerView grid = hide.findViewById(R.id.recyclerview);
        // The first file is picked by tapping its cell and the second by its select icon, so both
        // ways of selecting are exercised; two requested URIs later prove both counted.
        grid.getChildAt(0).performClick();
        grid.getChildAt(1).findViewById(R.id.ivSelect).performClick();
        hide.findViewById(R.id.btnHide).performClick();
        confirm();
        // Hiding ends in the delete request being launched with the request code of the tab's
        // media type.
        assertEquals(requestCode, shadowOf(hide).getLastIntentSenderRequest().requestCode);
        assertEquals(2, media.requested.size());
        media.grant();
        // Replays the user's OK to that request, after which the hide screen closes itself.
        shadowOf(hide).callOnActivityResult(requestCode, Activity.RESULT_OK, null);
        assertTrue(hide.isFinishing());

        // Back on the albums, which reload: the emptied album is gone, the other one stays.
        albumScreen.pause().resume();
        idle();
        assertEquals(1, albumList.getAdapter().getItemCount());
        assertEquals("Screenshots(1)", label(albumList, 0));
        // Leaving the albums and resuming the vault makes it reload, so the caller sees the hidden
        // files in its list.
        albums.onBackPressed();
        vaultScreen.pause().resume();
        idle();
        return vault;
    }

    @Test
    public void hiddenImagesLeaveTheGalleryForTheVaultsImageTab() throws IOException {
        File a = put(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "Camera", "a.jpg");
        File b = put(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "Camera", "b.jpg");
        File c = put(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "Screenshots", "c.jpg");
        // Camera holds two images and Screenshots one; only Camera is hidden, under request code
        // 1001.
        CAPL_VaultActivity vault = hideCamera(openVault(), CAPL_AImageBucketActivity.class, CAPL_HideBucketImagesAcitvity.class, 1001);

        assertFalse(a.exists() || b.exists());
        assertEquals(List.of(c.getPath()), media.paths(MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
        // The vault's image folder must now hold the two hidden files.
        File[] hidden = StoragePaths.vaultFolder(vault, 1).listFiles();
        assertEquals(2, hidden.length);
        assertEquals(2, vault.imageList.getAdapter().getItemCount());
    }

    @Test
    public void hiddenVideosLeaveTheGalleryForTheVaultsVideoTab() throws IOException {
        File a = put(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Camera", "a.mp4");
        File b = put(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Camera", "b.mp4");
        File c = put(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Screenshots", "c.mp4");
        // An image row in the same album checks that hiding videos leaves the image collection
        // alone.
        File photo = put(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "Camera", "photo.jpg");
        ActivityController<CAPL_VaultActivity> vaultScreen = openVault();
        // The tab is switched before "add", so the video albums open and request code 1002 is
        // expected.
        vaultScreen.get().binding.videoTab.performClick();
        CAPL_VaultActivity vault = hideCamera(vaultScreen, CAPL_AVideoBucketActivity.class, CAPL_HideBucketVideosAcitvity.class, 1002);

        assertFalse(a.exists() || b.exists());
        assertEquals(List.of(c.getPath()), media.paths(MediaStore.Video.Media.EXTERNAL_CONTENT_URI));
        assertEquals(List.of(photo.getPath()), media.paths(MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
        assertEquals(2, StoragePaths.vaultFolder(vault, 2).listFiles().length);
        assertEquals(2, CAPL_VaultActivity.currentTab);
        assertEquals(2, vault.videoList.getAdapter().getItemCount());
    }

    /** Selects the first cell and scrolls: each cell shows its own file's selection, recycled or not. */
    static void selectionStaysWithItsCell(RecyclerView grid) {
        grid.getChildAt(0).findViewById(R.id.ivSelect).performClick();
        for (int step = 0; step < 40; step++) {
            grid.scrollBy(0, 50);
            for (int i = 0; i < grid.getChildCount(); i++) {
                View cell = grid.getChildAt(i);
                assertEquals(grid.getChildAdapterPosition(cell) == 0 ? View.VISIBLE : View.GONE,
                        cell.findViewById(R.id.lytSeleted).getVisibility());
            }
        }
    }

    @Test
    public void aSelectionOverlayStaysWithItsFileWhenTheGridsScroll() throws IOException {
        File images = StoragePaths.vaultFolder(RuntimeEnvironment.getApplication(), 1);
        File videos = StoragePaths.vaultFolder(RuntimeEnvironment.getApplication(), 2);
        images.mkdirs();
        videos.mkdirs();
        // Forty files per type, in the vault folders and in the gallery's Camera album, give every
        // grid more cells than fit on screen.
        for (int i = 0; i < 40; i++) {
            new FileOutputStream(new File(images, i + ".jpg")).close();
            new FileOutputStream(new File(videos, i + ".mp4")).close();
            put(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "Camera", i + ".jpg");
            put(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Camera", i + ".mp4");
        }
        CAPL_VaultActivity vault = openVault().get();
        selectionStaysWithItsCell(vault.imageList);
        vault.binding.addButton.performClick();
        idle();
        // Earlier screens are not finished, so the same vault instance is used again for the video
        // half.
        CAPL_AImageBucketActivity imageAlbums = open(vault, CAPL_AImageBucketActivity.class);
        ((RecyclerView) imageAlbums.findViewById(R.id.recyclerview)).getChildAt(0).performClick();
        selectionStaysWithItsCell(open(imageAlbums, CAPL_HideBucketImagesAcitvity.class).findViewById(R.id.recyclerview));

        vault.binding.videoTab.performClick();
        idle();
        selectionStaysWithItsCell(vault.videoList);
        vault.binding.addButton.performClick();
        idle();
        CAPL_AVideoBucketActivity videoAlbums = open(vault, CAPL_AVideoBucketActivity.class);
        ((RecyclerView) videoAlbums.findViewById(R.id.recyclerview)).getChildAt(0).performClick();
        selectionStaysWithItsCell(open(videoAlbums, CAPL_HideBucketVideosAcitvity.class).findViewById(R.id.recyclerview));
    }

    @Test
    public void aVideoThatMediaStoreWillNotIndexIsLeftOutOfTheDeleteRequest() throws IOException {
        // Camera holds a.mp4 and b.mp4, and both are selected below.
        put(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Camera", "a.mp4");
        File b = put(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Camera", "b.mp4");
        CAPL_VaultActivity vault = openVault().get();
        vault.binding.videoTab.performClick();
        vault.binding.addButton.performClick();
        idle();
        CAPL_AVideoBucketActivity albums = open(vault, CAPL_AVideoBucketActivity.class);
        ((RecyclerView) albums.findViewById(R.id.recyclerview)).getChildAt(0).performClick();
        CAPL_HideBucketVideosAcitvity hide = open(albums, CAPL_HideBucketVideosAcitvity.class);
        RecyclerView grid = hide.findViewById(R.id.recyclerview);
        grid.getChildAt(0).performClick();
        grid.getChildAt(1).findViewById(R.id.ivSelect).performClick();
        // b's row is gone by the time of the hide, and MediaStore refuses to add it again.
        media.db.delete("files", "_data = ?", new String[]{b.getPath()});
        // Any row the app tries to add back for b is refused, so no URI can be made for it.
        media.refuseInserts = true;
        hide.findViewById(R.id.btnHide).performClick();
        confirm();
        assertEquals(1002, shadowOf(hide).getLastIntentSenderRequest().requestCode);
        // Only a's URI reaches the request; b is left out rather than stopping the hide.
        assertEquals(1, media.requested.size());
    }

    @Test
    public void vaultItemsAreUnhiddenDeletedAndOpened() throws IOException {
        File images = StoragePaths.vaultFolder(RuntimeEnvironment.getApplication(), 1);
        images.mkdirs();
        // Three empty image files placed straight in the vault folder make three cells.
        for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg"}) new FileOutputStream(new File(images, name)).close();
        File videos = StoragePaths.vaultFolder(RuntimeEnvironment.getApplication(), 2);
        videos.mkdirs();
        new FileOutputStream(new File(videos, "v.mp4")).close();
        CAPL_VaultActivity vault = openVault().get();
        RecyclerView grid = vault.imageList;
        assertEquals(3, grid.getAdapter().getItemCount());

        // Opened with a tap while nothing is selected.
        grid.getChildAt(0).performClick();
        CAPL_PreviewImageActivity preview = open(vault, CAPL_PreviewImageActivity.class);
        // The preview receives the path of the first entry of items, the list that backs the grid.
        assertEquals(vault.items.get(0).path, preview.path);

        // The name is read before unhiding, since the item leaves the list afterwards.
        String unhidden = new File(vault.items.get(0).path).getName();
        grid.getChildAt(0).findViewById(R.id.ivSelect).performClick();
        assertEquals("1 selected", vault.selectedCount.getText().toString());
        vault.findViewById(R.id.btnUnhide).performClick();
        confirm();
        // An unhidden file returns to the public image folder under its own name and is handed to
        // the media scanner, so the gallery finds it again.
        File back = new File(StoragePaths.publicFolder(1), unhidden);
        assertTrue(back.exists());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(back.getAbsolutePath()));
        assertEquals(2, grid.getAdapter().getItemCount());

        grid.getChildAt(1).findViewById(R.id.ivSelect).performClick();
        vault.findViewById(R.id.btnDelete).performClick();
        confirm();
        // Delete removes the file from the vault folder instead of moving it, leaving one of the
        // three.
        assertEquals(1, images.listFiles().length);
        assertEquals(1, grid.getAdapter().getItemCount());

        vault.binding.videoTab.performClick();
        idle();
        // With nothing selected, a tap opens the preview of that file.
        vault.videoList.getChildAt(0).performClick();
        CAPL_PreviewVideoActivity video = open(vault, CAPL_PreviewVideoActivity.class);
        assertEquals(new File(videos, "v.mp4").getAbsolutePath(), video.path);
    }
}
