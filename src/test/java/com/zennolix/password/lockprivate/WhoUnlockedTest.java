/*
 * Checks the intruder-photo features against photos laid out on disk the way the lock screens save
 * them. Wrong-attempt and unlock photos sit in their own folders under the app's external files,
 * and each name carries the locked app's package and the capture time. One test reads the main
 * screen's lists once THEIF_ENABLE is set, and another covers the Who Unlocked screen's icons,
 * dates, info dialog, selection, delete and clear. The last shows CAPL_LockerService deleting
 * photos once the AUTO_DELETE_DAY setting is present. The default locale is forced to German for
 * each test and restored afterwards.
 */
package com.zennolix.password.lockprivate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_IntruderImagePreviewActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_MainActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_activity.CAPL_WhoUnlockedActivity;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_service.CAPL_LockerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import utils.AppSettings;
import utils.StoragePaths;

@RunWith(RobolectricTestRunner.class)
public class WhoUnlockedTest {
    /**
     * This package forms the start of every photo's name; the second test also installs it with
     * the label "Mail", which the info dialog shows.
     */
    static final String MAIL = "com.example.mail";
    Application app;
    File photos;
    /**
     * JUnit builds a new instance for each test, so this keeps the locale that was default before
     * setUp changed it.
     */
    Locale locale = Locale.getDefault();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The wrong-attempt and unlock folders are created below this directory by photo.
        photos = app.getExternalFilesDir(StoragePaths.rootFolder + File.separator + StoragePaths.imagesFolder);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Date.toString() stays English on a device in another language.
        Locale.setDefault(Locale.GERMANY);
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    /** A photo as the lock screens save it, taken at the given time. */
    File photo(String folder, long time) throws IOException {
        // The stamp uses a fixed US pattern down to the second in the default time zone, giving
        // names like com.example.mail_IMG_ followed by yyyyMMdd_HHmmss and .jpg.
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(time);
        File file = new File(photos, folder + File.separator + MAIL + "_IMG_" + stamp + ".jpg");
        file.getParentFile().mkdirs();
        new FileOutputStream(file).close();
        // The modification time is set to the same instant, so the file's date and its name agree.
        file.setLastModified(time);
        return file;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static int icon(View cell) {
        // Gives the drawable resource the info icon was loaded from, so it can be compared with
        // R.drawable ids.
        return shadowOf(((ImageView) cell.findViewById(R.id.ivInfo)).getDrawable()).getCreatedFromResId();
    }

    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btnLock).performClick();
        // Runs only the main-looper work that is due now.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void unlockPhotosAreListedBeforeAnyWrongAttemptFolderExists() throws IOException {
        // Only the unlock folder is created here; the missing wrong-attempt folder must give an
        // empty list.
        File unlock = photo(StoragePaths.unlockFolder, 60000);
        // commit writes synchronously, so the setting is in place before the activity reads it.
        new AppSettings(app).editor.putBoolean("THEIF_ENABLE", true).commit();
        CAPL_MainActivity main = Robolectric.buildActivity(CAPL_MainActivity.class).setup().get();
        assertTrue(main.wrongFolderFiles.isEmpty());
        assertEquals(List.of(unlock.getPath()), main.unlockFolderFiles);
    }

    @Test
    public void intruderPhotosAreListedSelectedDeletedClearedAndOpened() throws IOException {
        PackageInfo info = new PackageInfo();
        info.packageName = MAIL;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = MAIL;
        info.applicationInfo.nonLocalizedLabel = "Mail";
        shadowOf(app.getPackageManager()).installPackage(info);
        Calendar calendar = Calendar.getInstance();
        // set leaves the milliseconds of the current time in place; the per-second names and
        // per-minute texts ignore them.
        calendar.set(2024, Calendar.JANUARY, 2, 15, 30, 0);
        File wrong = photo(StoragePaths.wrongFolder, calendar.getTimeInMillis());
        // One minute later, so the unlock photo is the newest and is listed first.
        File unlock = photo(StoragePaths.unlockFolder, calendar.getTimeInMillis() + 60000);

        // With intruder photos on, the main screen lists them in its file section.
        new AppSettings(app).editor.putBoolean("THEIF_ENABLE", true).commit();
        CAPL_MainActivity main = Robolectric.buildActivity(CAPL_MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.binding.fileSection.filesLayout.getVisibility());
        assertEquals(List.of(wrong.getPath()), main.wrongFolderFiles);
        assertEquals(List.of(unlock.getPath()), main.unlockFolderFiles);
        main.findViewById(R.id.cvWhoUnlocked).performClick();
        CAPL_WhoUnlockedActivity who = VaultTest.open(main, CAPL_WhoUnlockedActivity.class);
        View newest = who.list.getChildAt(0), older = who.list.getChildAt(1);
        assertEquals(unlock.getPath(), who.intruders.get(0).path);
        assertEquals(R.drawable.capl_ic_intruder_success_info, icon(newest));
        assertEquals(R.drawable.capl_ic_intruder_wrong_info, icon(older));
        // Shown as day-month-year with a 12-hour clock and an English AM/PM, although the default
        // locale is German.
        assertEquals("02-01-2024 03:30 PM", text(older, R.id.tvDate));

        older.findViewById(R.id.ivInfo).performClick();
        Dialog infoDialog = ShadowDialog.getLatestDialog();
        assertEquals("App: Mail", text(infoDialog.getWindow().getDecorView(), R.id.tvName));
        assertEquals("Time: 03:30 PM", text(infoDialog.getWindow().getDecorView(), R.id.tvTime));
        assertEquals("Wrong attempt", text(infoDialog.getWindow().getDecorView(), R.id.tvAttempt));
        infoDialog.findViewById(R.id.btnOkay).performClick();

        // A tap while nothing is selected opens the preview, passing the file in the "path" extra.
        newest.performClick();
        CAPL_IntruderImagePreviewActivity preview = VaultTest.open(who, CAPL_IntruderImagePreviewActivity.class);
        assertEquals(unlock.getPath(), preview.getIntent().getStringExtra("path"));

        newest.findViewById(R.id.ivSelect).performClick();
        assertEquals("1 selected", text(who.selectionBar, R.id.tvSelected));
        // Select all takes both photos; select none empties the selection, which hides the bar.
        who.findViewById(R.id.tvSelectAll).performClick();
        assertEquals("2 selected", text(who.selectionBar, R.id.tvSelected));
        who.findViewById(R.id.tvSelectNone).performClick();
        assertEquals(View.GONE, who.selectionBar.getVisibility());

        older.findViewById(R.id.ivSelect).performClick();
        // Only the older, wrong-attempt photo is selected, so confirming deletes that file and
        // leaves one row.
        who.findViewById(R.id.btnDelete).performClick();
        confirm();
        assertFalse(wrong.exists());
        assertEquals(1, who.list.getAdapter().getItemCount());

        // Clear all removes every photo still listed, here the unlock photo, and the empty view
        // takes over.
        who.findViewById(R.id.tvClearAll).performClick();
        confirm();
        assertFalse(unlock.exists());
        assertEquals(View.VISIBLE, who.emptyView.getVisibility());
    }

    @Test
    public void lockerServiceDeletesPhotosOnceTheyReachTheSavedDays() throws IOException {
        // The photos are 10, 8 and 1 days old.
        long now = System.currentTimeMillis(), day = TimeUnit.DAYS.toMillis(1);
        File wrong = photo(StoragePaths.wrongFolder, now - 10 * day);
        File unlock = photo(StoragePaths.unlockFolder, now - 8 * day);
        File fresh = photo(StoragePaths.unlockFolder, now - day);
        // create() alone starts the service; its work then runs as the main looper is idled.
        Robolectric.buildService(CAPL_LockerService.class).create();

        // Off until the days are saved in settings.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertTrue(wrong.exists());
        // With 7 days saved, the photos aged 10 and 8 days must go and the one aged 1 day must
        // stay, all within the next 1500 ms of looper time.
        new AppSettings(app).editor.putInt("AUTO_DELETE_DAY", 7).commit();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertFalse(wrong.exists() || unlock.exists());
        assertTrue(fresh.exists());
    }
}
