/*
 * Drives the settings, backup, backup-list, restore and delete screens under Robolectric, then
 * checks zip contents, database rows, image files and toasts. setUp binds a DBHelper to the test
 * application and makes paused AsyncTasks run their background work inline, so the work a click
 * starts is done by the next line; idle() then drains the main looper so posted results such as
 * toasts land. The helpers build on each other: addExercise seeds a row plus its image file,
 * takeBackup exports through BackupActivity's dialog, openList and row reach a RestoreListActivity
 * row, and restore presses a row's merge or delete button.
 */
package com.galdator.gymworkout.backup;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdator.gymworkout.R;
import com.galdator.gymworkout.activity.BackupActivity;
import com.galdator.gymworkout.activity.MainActivity;
import com.galdator.gymworkout.activity.SettingsActivity;
import com.galdator.gymworkout.backupRestore.RestoreListActivity;
import com.galdator.gymworkout.helper.DBHelper;
import com.galdator.gymworkout.utils.AppConstant;
import com.galdator.gymworkout.utils.AppPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.ZipFile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, local backup, the backup list, restore and delete. */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {
    /**
     * Both storage permissions are granted or denied together, and the same array is passed as the
     * permissions argument to onRequestPermissionsResult.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private Application app;
    private DBHelper db;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        db = new DBHelper(app);
        // Runnable::run executes each AsyncTask's background step on the calling thread, so a
        // backup or restore has finished before the test continues; its completion callbacks still
        // go through the main looper, which is why the helpers call idle() after a click.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static void idle() {
        // Runs everything queued on the paused main looper, such as posted UI updates and task
        // results, before the test reads views or toasts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void grantStorage() {
        shadowOf(app).grantPermissions(STORAGE);
    }

    /**
     * Seeds one exercise through DBHelper, points its preview_image column at the image by direct
     * SQL, and writes an image file whose bytes are the image name itself. For "curl.jpg" the file
     * holds the 8 bytes of that string, so after a restore the file can be compared byte for byte.
     */
    private void addExercise(long id, String name, String image) throws Exception {
        db.addDefaultExercise((int) id, name, "", "", "", "", 0, 1, "", "", "", 0, 0, 0, 0, 0);
        db.getWritableDatabase().execSQL("update excercises set preview_image=? where ex_id=?", new Object[]{image, id});
        Files.write(new File(AppConstant.getDbImagePath(app, image)).toPath(), image.getBytes(StandardCharsets.UTF_8));
    }

    private String exerciseName(long id) {
        // Returns null when no row has the id, which tests use to show that an exercise is gone
        // after a restore.
        try (Cursor c = db.getReadableDatabase().rawQuery("select ex_name from excercises where ex_id=?", new String[]{"" + id})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private File[] backups() {
        File[] files = new File(AppConstant.getLocalFileDir(app)).listFiles();
        // File listing order is not fixed, so the files are sorted by name to give a stable index
        // order.
        Arrays.sort(files);
        return files;
    }

    /** Takes a local backup through BackupActivity's dialog and returns the toast. */
    private String takeBackup() {
        // Clicking the take-backup row shows a confirmation dialog; only its OK button starts the
        // export, and idle() lets the resulting toast be posted before it is read.
        BackupActivity activity = Robolectric.buildActivity(BackupActivity.class).setup().get();
        activity.findViewById(R.id.rel_takeBackup).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnOk).performClick();
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The one-element array hands the created activity back to the caller while the method returns
     * the list's RecyclerView.
     */
    private RecyclerView openList(Activity[] out) {
        RestoreListActivity activity = Robolectric.buildActivity(RestoreListActivity.class).setup().get();
        idle();
        out[0] = activity;
        return activity.findViewById(R.id.recycler);
    }

    private static View row(RecyclerView rv, int pos) {
        // Measuring and laying out the RecyclerView is what binds its view holders; without it
        // findViewHolderForAdapterPosition has nothing to return.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Opens the backup list, taps the row at pos to open its restore dialog, and presses button,
     * which is R.id.btnMerge or R.id.btnDelete in these tests.
     */
    private void restore(int pos, int button) {
        Activity[] list = new Activity[1];
        RecyclerView rv = openList(list);
        row(rv, pos).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        idle();
    }

    @Test
    public void unitDialogSavesKg24hAndDate() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        activity.findViewById(R.id.linUnitSystem).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rel_kg).performClick();
        dialog.findViewById(R.id.rel_24h).performClick();
        dialog.findViewById(R.id.rel_date).performClick();
        dialog.findViewById(R.id.btn_save).performClick();
        assertEquals("kg", AppPref.getWeightFormat(activity));
        assertEquals("24h", AppPref.getTimeFormat(activity));
        // The date choice is checked only by the exact string the dialog stores in preferences.
        assertEquals("31.01", AppPref.getDateFormat(activity));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void settingsInTheDrawerOpensBackupAndLeavesForHomeInACleanTask() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navSettings).performClick();
        idle();
        main.findViewById(R.id.linBackup).performClick();
        assertEquals(BackupActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Leaving settings starts Home in a cleared task, not on top of the old one.
        ViewGroup toolbar = main.findViewById(R.id.toolbar);
        // The toolbar's navigation button is reached as its ImageButton child rather than by id,
        // and clicking it leaves settings.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking with both flags checks that each is set while ignoring any other flags on the
        // intent.
        assertEquals(flags, home.getFlags() & flags);
    }

    @Test
    public void localBackupZipsTheDatabaseAndImages() throws Exception {
        grantStorage();
        addExercise(900, "Curl", "curl.jpg");
        assertEquals("Export Successfully", takeBackup());
        File[] zips = backups();
        assertEquals(1, zips.length);
        try (ZipFile zip = new ZipFile(zips[0])) {
            List<String> names = Collections.list(zip.entries()).stream().map(e -> e.getName()).collect(Collectors.toList());
            // The database sits at the zip's root, while each image sits under a folder named
            // after the app_name string.
            assertTrue(names.toString(), names.contains("GymWorkout.db"));
            assertTrue(names.toString(), names.contains(app.getString(R.string.app_name) + "/curl.jpg"));
        }
    }

    @Test
    public void backupNamesTellOneOClockFromThirteen() {
        // The calendar uses the formatter's own time zone so that the hour set here is the hour
        // the formatter prints. At 01:00 and 13:00 on the same day the names must differ, which
        // would fail if the hour were written on a 12-hour clock with no marker.
        Calendar at = Calendar.getInstance(AppConstant.FILE_DATE_FORMAT.getTimeZone());
        at.set(2024, Calendar.JANUARY, 2, 1, 0, 0);
        String one = AppConstant.getFormattedDate(at.getTimeInMillis(), AppConstant.FILE_DATE_FORMAT);
        at.set(Calendar.HOUR_OF_DAY, 13);
        assertNotEquals(one, AppConstant.getFormattedDate(at.getTimeInMillis(), AppConstant.FILE_DATE_FORMAT));
    }

    @Test
    public void grantingStorageGoesOnWithTheBackupAndFillsTheList() throws Exception {
        BackupActivity backup = Robolectric.buildActivity(BackupActivity.class).setup().get();
        backup.findViewById(R.id.rel_takeBackup).performClick();
        // Without storage permission the take-backup click shows no dialog; feeding a granted
        // result for request code 1001 then shows it.
        assertNull(ShadowDialog.getLatestDialog());
        grantStorage();
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        backup.onRequestPermissionsResult(1001, STORAGE, granted);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Permission is denied again so the list screen opens without access and builds no adapter
        // until its own grant result arrives.
        shadowOf(app).denyPermissions(STORAGE);
        new File(AppConstant.getLocalFileDir(app), "Backup_a.zip").createNewFile();
        Activity[] list = new Activity[1];
        RecyclerView rv = openList(list);
        assertNull(rv.getAdapter());
        grantStorage();
        list[0].onRequestPermissionsResult(1001, STORAGE, granted);
        idle();
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    @Test
    public void backupListShowsZipsNewestFirstWithSizeAndSorts() throws Exception {
        grantStorage();
        Activity[] list = new Activity[1];
        openList(list);
        assertEquals(View.VISIBLE, list[0].findViewById(R.id.linNoData).getVisibility());
        File dir = new File(AppConstant.getLocalFileDir(app));
        assertEquals("Backup Path : " + dir.getAbsolutePath(), text(list[0].getWindow().getDecorView(), R.id.txtPath));

        // Sizes come out as 2048, 4096 and 6144 bytes, modified one minute apart in that order.
        // notes.txt is the newest but is left out as not a zip, the upper-case ZIP extension is
        // still listed, so two rows remain and Backup_new.ZIP is first, shown as 4KB for its 4096
        // bytes.
        String[] names = {"Backup_old.zip", "Backup_new.ZIP", "notes.txt"};
        for (int i = 0; i < names.length; i++) {
            File f = new File(dir, names[i]);
            Files.write(f.toPath(), new byte[2048 * (i + 1)]);
            f.setLastModified(1_600_000_000_000L + i * 60_000L);
        }
        RecyclerView rv = openList(list);
        assertEquals(View.VISIBLE, list[0].findViewById(R.id.linData).getVisibility());
        assertEquals(View.GONE, list[0].findViewById(R.id.linNoData).getVisibility());
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("Backup_new.ZIP", text(row(rv, 0), R.id.txtTitle));
        assertEquals("4KB", text(row(rv, 0), R.id.txtSize));
        assertEquals(AppConstant.getFormattedDate(1_600_000_060_000L, AppConstant.FILE_DATE_FORMAT), text(row(rv, 0), R.id.txtDate));

        // The sort menu item flips the order, so the oldest backup moves to the top.
        shadowOf(list[0]).clickMenuItem(R.id.sort);
        assertEquals("Backup_old.zip", text(row(rv, 0), R.id.txtTitle));
    }

    /**
     * Takes a backup, deletes exercise 900 and its image, then adds 901 after the backup.
     * Restoring with btnDelete replaces the data, so 900 and its image bytes come back while 901
     * and later.jpg are gone.
     */
    @Test
    public void replaceRestoreBringsBackTheDeletedExerciseAndItsImage() throws Exception {
        grantStorage();
        addExercise(900, "Curl", "curl.jpg");
        takeBackup();
        db.getWritableDatabase().execSQL("delete from excercises where ex_id=900");
        File image = new File(AppConstant.getDbImagePath(app, "curl.jpg"));
        image.delete();
        addExercise(901, "Later", "later.jpg");

        // Local restore from the Backup screen, which waits for the list's result.
        BackupActivity backup = Robolectric.buildActivity(BackupActivity.class).setup().get();
        backup.findViewById(R.id.rel_localBackup).performClick();
        // The Backup screen stays open because it started the list for a result rather than
        // finishing itself.
        assertFalse(backup.isFinishing());
        ShadowActivity.IntentForResult toList = shadowOf(backup).getNextStartedActivityForResult();
        RestoreListActivity list = Robolectric.buildActivity(RestoreListActivity.class, toList.intent).setup().get();
        idle();
        row(list.findViewById(R.id.recycler), 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDelete).performClick();
        idle();
        assertEquals("Import SuccessFully", ShadowToast.getTextOfLatestToast());
        assertEquals("Curl", exerciseName(900));
        assertNull(exerciseName(901));
        assertArrayEquals("curl.jpg".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(image.toPath()));
        assertFalse(new File(AppConstant.getDbImagePath(app, "later.jpg")).exists());

        list.onBackPressed();
        // Passes the list's result code and intent back to the Backup screen; going back from it
        // then returns an IS_BACK extra set to true.
        shadowOf(backup).receiveResult(toList.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        backup.onBackPressed();
        assertTrue(shadowOf(backup).getResultIntent().getBooleanExtra("IS_BACK", false));
    }

    /**
     * Merging restores the backup's exercise and group link while keeping exercise 901, its group
     * link and later.jpg, all added after the backup; group 4 then has two links.
     */
    @Test
    public void mergeRestoreKeepsRowsAddedAfterTheBackup() throws Exception {
        grantStorage();
        addExercise(900, "Curl", "curl.jpg");
        db.addDefaultExercisesGroup(4, 900);
        takeBackup();
        db.getWritableDatabase().execSQL("delete from excercises where ex_id=900");
        db.getWritableDatabase().execSQL("delete from excercise_grp where ex_id=900");
        addExercise(901, "Later", "later.jpg");
        db.addDefaultExercisesGroup(4, 901);

        restore(0, R.id.btnMerge);
        assertEquals("Curl", exerciseName(900));
        assertEquals("Later", exerciseName(901));
        // The backup's group link comes back beside the local one of the same group.
        try (Cursor c = db.getReadableDatabase().rawQuery("select ex_id from excercise_grp where grp_id=4 order by ex_id", null)) {
            assertEquals(2, c.getCount());
        }
        assertTrue(new File(AppConstant.getDbImagePath(app, "later.jpg")).exists());
    }

    @Test
    public void unreadableZipLeavesDataAsItWas() throws Exception {
        grantStorage();
        addExercise(900, "Curl", "curl.jpg");
        // The file has a zip name but text content, so reading it fails; the import reports
        // failure and the existing exercise and image stay.
        try (FileOutputStream out = new FileOutputStream(new File(AppConstant.getLocalFileDir(app), "Backup_bad.zip"))) {
            out.write("not a zip".getBytes(StandardCharsets.UTF_8));
        }
        restore(0, R.id.btnDelete);
        assertEquals("failed to import", ShadowToast.getTextOfLatestToast());
        assertEquals("Curl", exerciseName(900));
        assertTrue(new File(AppConstant.getDbImagePath(app, "curl.jpg")).exists());
    }

    @Test
    public void replaceRestoreOfABackupLackingATableLeavesDataAsItWas() throws Exception {
        grantStorage();
        // Renaming basic_body before the backup leaves that table out of the zip; renaming it back
        // restores the live schema, so a replace restore from that backup fails and leaves the
        // later exercise and its image in place.
        db.getWritableDatabase().execSQL("alter table basic_body rename to body_old");
        takeBackup();
        db.getWritableDatabase().execSQL("alter table body_old rename to basic_body");
        addExercise(901, "Later", "later.jpg");

        restore(0, R.id.btnDelete);
        assertEquals("failed to import", ShadowToast.getTextOfLatestToast());
        assertEquals("Later", exerciseName(901));
        assertTrue(new File(AppConstant.getDbImagePath(app, "later.jpg")).exists());
    }

    @Test
    public void deletingABackupRemovesTheFileAndTheRow() throws Exception {
        grantStorage();
        File zip = new File(AppConstant.getLocalFileDir(app), "Backup_x.zip");
        zip.createNewFile();
        Activity[] list = new Activity[1];
        RecyclerView rv = openList(list);
        // The row's delete icon opens a confirmation dialog, and only okAction removes the file,
        // drops the row and shows the empty view.
        row(rv, 0).findViewById(R.id.imgDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.okAction).performClick();
        assertFalse(zip.exists());
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals("File Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, list[0].findViewById(R.id.linNoData).getVisibility());
    }
}
