/*
 * Robolectric tests take a backup to Drive, list the stored backups, restore one and delete them.
 * Sign-in is replaced by the configured shadow classes, and Drive requests are served by a
 * DriveStandIn started for each test. setUp makes AsyncTask work synchronous, grants storage
 * permissions, signs in and points the drive.rootUrl property at the server; tearDown stops it and
 * clears the property. The helpers follow the app's own path: driveBackup clicks through
 * BackupActivity's dialog, openList starts the list the way BackupActivity does, and deleteRow
 * confirms through the list's dialog. Assertions check toasts, the server's stored files and the
 * list rows.
 */
package com.galdator.gymworkout.drive;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdator.gymworkout.R;
import com.galdator.gymworkout.activity.BackupActivity;
import com.galdator.gymworkout.backupRestore.RestoreDriveListActivity;
import com.galdator.gymworkout.helper.DBHelper;
import com.galdator.gymworkout.standin.DriveStandIn;
import com.galdator.gymworkout.standin.ShadowGoogleAuthUtil;
import com.galdator.gymworkout.standin.ShadowGoogleSignIn;
import com.galdator.gymworkout.standin.ShadowGoogleSignInClient;
import com.galdator.gymworkout.utils.AppConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drive backup, list, restore and delete, against the Drive and sign-in stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowGoogleSignIn.class, ShadowGoogleSignInClient.class, ShadowGoogleAuthUtil.class})
public class DriveBackupTest {
    // Set again before each test; drive holds the files uploaded while drive.rootUrl points at it.
    private Application app;
    private DBHelper db;
    private DriveStandIn drive;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        db = new DBHelper(app);
        // AsyncTask bodies run synchronously on the calling thread, so upload, list and delete
        // finish inside the click that starts them and idle() only has to flush main-looper
        // callbacks.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Storage permissions are granted up front so the backup and restore paths don't stop at a
        // runtime permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Starting signed in skips the sign-in round trip; the sign-in test turns it off itself.
        ShadowGoogleSignIn.setSignedIn(true);
        drive = DriveStandIn.start();
        // Points the app's Drive calls at this test's server; tearDown clears the property so no
        // later test sees a stopped server's address.
        System.setProperty("drive.rootUrl", drive.rootUrl());
    }

    @After
    public void tearDown() {
        drive.stop();
        System.clearProperty("drive.rootUrl");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Takes a Drive backup through BackupActivity's dialog and returns the activity. */
    private BackupActivity driveBackup(BackupActivity activity) {
        // Passing null builds a new BackupActivity; passing one in reuses it, so repeated backups
        // and sign-in results land on the same screen.
        if (activity == null) activity = Robolectric.buildActivity(BackupActivity.class).setup().get();
        activity.findViewById(R.id.rel_takeBackup).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(R.id.radioDrive)).setChecked(true);
        // With the Drive radio checked, OK sends the backup to Drive; idle() then delivers the
        // toast and any posted follow-up.
        dialog.findViewById(R.id.btnOk).performClick();
        idle();
        return activity;
    }

    /** Opens the Drive list the way BackupActivity does. */
    private RestoreDriveListActivity openList() {
        BackupActivity backup = Robolectric.buildActivity(BackupActivity.class).setup().get();
        // The Drive backup entry starts the list with a plain intent; building the list from that
        // intent keeps whatever extras BackupActivity adds.
        backup.findViewById(R.id.rel_driveBackup).performClick();
        Intent intent = shadowOf(backup).getNextStartedActivity();
        assertEquals(RestoreDriveListActivity.class.getName(), intent.getComponent().getClassName());
        RestoreDriveListActivity list = Robolectric.buildActivity(RestoreDriveListActivity.class, intent).setup().get();
        idle();
        return list;
    }

    private static RecyclerView recycler(Activity list) {
        RecyclerView rv = list.findViewById(R.id.recycler);
        // Measuring with spec 0 (unspecified) and laying out at 1000×2000 makes the RecyclerView
        // bind its rows; without a layout pass findViewHolderForAdapterPosition returns null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        return rv;
    }

    private static View row(Activity list, int pos) {
        return recycler(list).findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void deleteRow(Activity list, int pos) {
        row(list, pos).findViewById(R.id.imgDelete).performClick();
        // okAction confirms the delete; the Drive call runs synchronously and idle() delivers its
        // toast and list update.
        ShadowDialog.getLatestDialog().findViewById(R.id.okAction).performClick();
        idle();
    }

    private String exerciseName(long id) {
        try (Cursor c = db.getReadableDatabase().rawQuery("select ex_name from excercises where ex_id=?", new String[]{"" + id})) {
            // Returns null when no exercise has that id.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Test
    public void driveBackupThenListShowsTheZipWithItsSize() throws Exception {
        driveBackup(null);
        assertEquals("Export Successfully", ShadowToast.getTextOfLatestToast());
        // After one backup the server holds exactly one file, and its bytes equal the only zip in
        // the temp directory, so the zip is uploaded unchanged.
        Map<String, byte[]> files = drive.files();
        assertEquals(1, files.size());
        byte[] uploaded = files.values().iterator().next();
        File[] zips = new File(AppConstant.getTempFileDir(app)).listFiles();
        assertEquals(1, zips.length);
        assertArrayEquals(Files.readAllBytes(zips[0].toPath()), uploaded);

        RestoreDriveListActivity list = openList();
        assertEquals(1, recycler(list).getAdapter().getItemCount());
        assertTrue(text(row(list, 0), R.id.txtTitle).matches("Backup_.*\\.zip"));
        // The size is whole kilobytes by integer division, for example 5000 bytes shows as 4KB.
        assertEquals(uploaded.length / 1024 + "KB", text(row(list, 0), R.id.txtSize));
        assertEquals(View.VISIBLE, list.findViewById(R.id.linData).getVisibility());
    }

    @Test
    public void replaceRestoreFromDriveBringsBackTheDeletedExercise() {
        // Exercise 900 goes into the backup and is then deleted while 901 is added, so only a
        // restore that replaces the current data brings 900 back and drops 901.
        db.addDefaultExercise(900, "Curl", "", "", "", "", 0, 1, "", "", "", 0, 0, 0, 0, 0);
        driveBackup(null);
        db.getWritableDatabase().execSQL("delete from excercises where ex_id=900");
        db.addDefaultExercise(901, "Later", "", "", "", "", 0, 1, "", "", "", 0, 0, 0, 0, 0);

        RestoreDriveListActivity list = openList();
        // Tapping a row opens the restore dialog, and its btnDelete button starts the replacing
        // restore.
        row(list, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDelete).performClick();
        idle();
        assertEquals("Import Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Curl", exerciseName(900));
        assertNull(exerciseName(901));
    }

    @Test
    public void deleteRemovesTheBackupFromDriveAndTheList() {
        driveBackup(null);
        RestoreDriveListActivity list = openList();
        deleteRow(list, 0);
        assertEquals("File Deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(drive.files().isEmpty());
        assertEquals(0, recycler(list).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.linNoData).getVisibility());
    }

    @Test
    public void signInUnder1005GoesOnWithTheBackupAndTheNewestFirstList() throws Exception {
        // Signed out, the backup first starts sign-in for request code 1005 and uploads nothing
        // until that result arrives.
        ShadowGoogleSignIn.setSignedIn(false);
        BackupActivity backup = driveBackup(null);
        ShadowActivity.IntentForResult signIn = shadowOf(backup).getNextStartedActivityForResult();
        assertEquals(1005, signIn.requestCode);
        assertTrue(drive.files().isEmpty());
        // An OK result for 1005 resumes the pending backup, which then uploads.
        shadowOf(backup).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
        idle();
        assertEquals("Export Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(1, drive.files().size());

        // A big incompressible image makes the second backup's size tell it from the first.
        byte[] image = new byte[200 * 1024];
        new Random(1).nextBytes(image);
        Files.write(new File(AppConstant.getMediaDir(app), "big.jpg").toPath(), image);
        // The second backup from the same screen runs while signed in.
        driveBackup(backup);
        // Signing out again makes the list screen ask for sign-in with the same request code
        // before it loads.
        ShadowGoogleSignIn.setSignedIn(false);
        RestoreDriveListActivity list = openList();
        signIn = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(1005, signIn.requestCode);
        shadowOf(list).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
        idle();
        assertEquals(2, recycler(list).getAdapter().getItemCount());
        // The test takes the second file in the server's map as the newer backup; its size showing
        // at row 0 proves the list is newest first, with the random image keeping the two sizes
        // about 200 KB apart.
        byte[] newest = drive.files().values().toArray(new byte[0][])[1];
        assertEquals(newest.length / 1024 + "KB", text(row(list, 0), R.id.txtSize));
    }

    @Test
    public void aFailedUploadOrDeleteDoesNotStick() {
        System.setProperty("drive.rootUrl", "http://127.0.0.1:1/"); // nothing listens there
        BackupActivity backup = driveBackup(null);
        // A refused connection reports failed_to_import and stores nothing, as the two-file count
        // after the next two backups confirms.
        assertEquals(app.getString(R.string.failed_to_import), ShadowToast.getTextOfLatestToast());
        System.setProperty("drive.rootUrl", drive.rootUrl());
        driveBackup(backup);
        assertEquals("Export Successfully", ShadowToast.getTextOfLatestToast());
        driveBackup(backup);
        assertEquals(2, drive.files().size());

        // stale is opened while both backups exist; a second list then deletes row 0, so stale
        // still lists a file that is gone.
        RestoreDriveListActivity stale = openList();
        deleteRow(openList(), 0);
        // Deleting the gone file from stale fails with "Unable to delete" and keeps its row, so
        // the other backup is still at position 1 and deleting it succeeds.
        deleteRow(stale, 0);
        assertEquals("Unable to delete", ShadowToast.getTextOfLatestToast());
        deleteRow(stale, 1);
        assertEquals("File Deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(drive.files().isEmpty());
    }
}
