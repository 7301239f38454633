/*
 * Backs up and restores the app's files and SQLite data, either as a local zip or as a zip in the
 * Google Drive app data folder. backupRestore chooses the path. The local path zips the root
 * folder's entries through ZipUnZipAsync, or unzips a chosen zip and copies rows from the
 * extracted GymWorkout.db into the live tables. The Drive path first makes sure an account is
 * signed in with the drive.appdata scope, builds driveService, and then uploads, lists, downloads
 * and restores, or deletes through AsyncTasks that report to OnBackupRestore. Instance fields such
 * as driveService, fileList and the success flags are shared across these steps, so setCredentials
 * must run before any Drive call. When sign-in is still needed, the activity's result has to be
 * passed to handleSignInResult to continue.
 */
package com.galdator.gymworkout.backupRestore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import androidx.annotation.NonNull;

import com.galdator.gymworkout.R;
import com.galdator.gymworkout.helper.DBHelper;
import com.galdator.gymworkout.utils.AppConstant;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.FileContent;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class BackupRestore {

    /**
     * Stays null until setCredentials runs. Upload, download, list and delete all use it, so
     * deleteFromDrive works only after a sign-in path has built it on this instance.
     */
    private Drive driveService;
    private Activity activity;
    File file;
    /**
     * Written by listFilesFromAppFolder on the worker thread and read by getBackupList in
     * onPostExecute. A failed listing leaves it null.
     */
    FileList fileList = null;
    java.io.File filePath;
    FileContent mediaContent;
    File fileMetadata;
    /**
     * Serves both as the mime filter when listing and as the content type of uploads, so only
     * backups uploaded here are listed.
     */
    String METADATA_FILE_TYPE = "application/zip";
    /**
     * Drive's per-app hidden space. It is used as the listing space and as the parent of each
     * uploaded file.
     */
    String METADATA_FILE_PARENT = "appDataFolder";
    /**
     * The three success flags are reset at the start of their operations and cleared by any
     * failure. The shared result is then read once that operation ends.
     */
    boolean isSuccessCreate = true;
    OutputStream outputStream = null;
    boolean isSuccessDelete = true;
    boolean isSuccessRestore = true;

    public BackupRestore(Activity activity) {
        this.activity = activity;
    }

    /**
     * pathToRestore means different things on each path. For a local restore it is the zip path.
     * For a Drive restore it is the Drive file id. For a Drive backup it is an existing zip to
     * upload, or null to zip the current files first. isMerge is read only by restores.
     */
    public void backupRestore(BackupRestoreProgress dialog, boolean isLocal, boolean isBackUp,
                              String pathToRestore, boolean isMerge, OnBackupRestore onBackupRestore) {
        if (isLocal)
            localBackUpAndRestore(dialog, isBackUp, pathToRestore, isMerge, onBackupRestore);
        else
            driveBackupRestore(dialog, isBackUp, pathToRestore, isMerge, onBackupRestore);
    }


    //Local backUp
    private void localBackUpAndRestore(BackupRestoreProgress dialog, boolean isBackUp, String pathToRestore, boolean isMerge, OnBackupRestore onBackupRestore) {
        // The dialog is shown here and passed on to ZipUnZipAsync for the rest of the operation.
        dialog.showDialog();
        AppConstant.deleteTempFile(activity);
        if (isBackUp)
            startLocalBackUp(dialog, onBackupRestore);
        else
            startLocalRestore(dialog, pathToRestore, isMerge, onBackupRestore);
    }

    //BackUp to local
    private void startLocalBackUp(BackupRestoreProgress dialog, OnBackupRestore onBackupRestore) {
        String tempPath = AppConstant.getLocalZipFilePath(activity);
        Log.d("tempPath", "tempPath" + tempPath);
        // The true flag with a file list and an output path selects zipping. startLocalRestore
        // passes false with a null list and an input path to unzip.
        new ZipUnZipAsync(dialog, activity, true, getAllFilesForBackup(), "", tempPath, onBackupRestore).execute();
    }

    private ArrayList<java.io.File> getAllFilesForBackup() {
        ArrayList<java.io.File> filesToBackUp = new ArrayList<>();
        // Only the root folder's top-level entries are listed, and subfolders are passed as
        // entries. listFiles returns null for a missing folder or an I/O error, which gives an
        // empty list.
        java.io.File[] array = new java.io.File(AppConstant.getRootPath(activity)).listFiles();
        if (array != null && array.length > 0)
            filesToBackUp.addAll(Arrays.asList(array));
        return filesToBackUp;
    }

    //Restore To Local
    private void startLocalRestore(BackupRestoreProgress dialog, String pathToRestore, boolean isMerge, OnBackupRestore onBackupRestore) {
        // Wraps the caller's callback so the database copy can run between a successful unzip and
        // the caller's onSuccess.
        new ZipUnZipAsync(dialog, activity, false, null, pathToRestore, "",
                new OnBackupRestore() {
                    @Override
                    public void onSuccess(boolean isSuccess) {
                        // Rows are copied only after extraction, because localRestore attaches the
                        // extracted GymWorkout.db from the temp folder. A failed unzip, or a
                        // table that fails to copy, restores nothing, so the data stays as it was.
                        if (isSuccess)
                            isSuccess = localRestore(isMerge);
                        onBackupRestore.onSuccess(isSuccess);
                    }

                    @Override
                    public void getList(ArrayList<RestoreRowModel> rowModels) {
                        onBackupRestore.getList(rowModels);
                    }

                }).execute();

    }

    /**
     * The order matters: attach the extracted database as schema "encrypted", then in one
     * transaction clear the tables (replace mode only) and copy every table, then detach so the
     * name is free for the next restore. A table that fails to copy rolls the transaction back and
     * leaves the images alone; the result says whether the restore went through.
     */
    private boolean localRestore(boolean isMerge) {
        // The database is opened per restore through a new DBHelper.
        DBHelper dbHelper = new DBHelper(activity);
        SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
        isSuccessRestore = true;
        // The extracted database must sit directly in the temp folder as GymWorkout.db, or the
        // attach and every table copy will find nothing.
        sqLiteDatabase.execSQL(String.format("ATTACH DATABASE '%s' AS encrypted;", AppConstant.getTempFileDir(activity) + java.io.File.separator + "GymWorkout.db"));
        sqLiteDatabase.beginTransaction();
        // Clearing runs inside the transaction, so a failed copy rolls the deletes back too.
        if (!isMerge)
            deleteAllTableData(sqLiteDatabase, false, activity);
        replaceAllTableData(isMerge, sqLiteDatabase);
        if (isSuccessRestore)
            sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
        sqLiteDatabase.execSQL("DETACH DATABASE encrypted");
        if (!isSuccessRestore)
            return false;
        // Replace mode swaps the images for the backup's. Merge keeps the existing images.
        if (!isMerge)
            AppConstant.deleteAllImage(activity);
        // Backup images are expected in the temp folder under a subfolder named after the app_name
        // string.
        java.io.File images = new java.io.File(AppConstant.getTempFileDir(activity), activity.getString(R.string.app_name));
        try {
            // copyDirectory merges the images into the media folder and overwrites files with the
            // same name. A copy error is only printed, and the result stays true because the rows
            // have already been committed.
            if (images.isDirectory())
                FileUtils.copyDirectory(images, new java.io.File(AppConstant.getMediaDir(activity)));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Empties the same twelve tables that replaceAllTableData fills, on the given connection. In
     * localRestore this runs inside the open transaction, so a rollback brings the rows back.
     */
    public static void deleteAllTableData(SQLiteDatabase sqLiteDatabase, boolean isDeleteBkpTbl, Activity activity) {
        sqLiteDatabase.execSQL("DELETE FROM group_mast");
        sqLiteDatabase.execSQL("DELETE FROM trng_mst");
        sqLiteDatabase.execSQL("DELETE FROM excercises");
        sqLiteDatabase.execSQL("DELETE FROM excercise_grp");
        sqLiteDatabase.execSQL("DELETE FROM workout_mast");
        sqLiteDatabase.execSQL("DELETE FROM exercise_main");
        sqLiteDatabase.execSQL("DELETE FROM routine_mast");
        sqLiteDatabase.execSQL("DELETE FROM routine_exercises");
        sqLiteDatabase.execSQL("DELETE FROM workout_log");
        sqLiteDatabase.execSQL("DELETE FROM workout_detail");
        sqLiteDatabase.execSQL("DELETE FROM body_measurements");
        sqLiteDatabase.execSQL("DELETE FROM basic_body");

    }

    /**
     * Each table is paired with the id column used for the merge check. excercise_grp is compared
     * on ex_id, so in merge mode its backup rows are skipped whenever that ex_id already exists
     * locally.
     */
    private void replaceAllTableData(boolean isMerge, SQLiteDatabase sqLiteDatabase) {
        replaceAll(sqLiteDatabase, isMerge, "group_mast", "grp_id");
        replaceAll(sqLiteDatabase, isMerge, "trng_mst", "trng_id");
        replaceAll(sqLiteDatabase, isMerge, "excercises", "ex_id");
        replaceAll(sqLiteDatabase, isMerge, "excercise_grp", "ex_id");
        replaceAll(sqLiteDatabase, isMerge, "workout_mast", "wk_id");
        replaceAll(sqLiteDatabase, isMerge, "exercise_main", "exe_id");
        replaceAll(sqLiteDatabase, isMerge, "routine_mast", "rt_id");
        replaceAll(sqLiteDatabase, isMerge, "routine_exercises", "e_id");
        replaceAll(sqLiteDatabase, isMerge, "workout_log", "wlog_id");
        replaceAll(sqLiteDatabase, isMerge, "workout_detail", "wd_id");
        replaceAll(sqLiteDatabase, isMerge, "body_measurements", "bm_id");
        replaceAll(sqLiteDatabase, isMerge, "basic_body", "bb_id");
    }

    /**
     * In merge mode the left join inserts only backup rows whose id is absent locally, so on a
     * clash the local row wins. Example: local ids 1,2 and backup ids 2,3 insert only id 3. Both
     * modes use select *, so the backup table's columns must match the live table in count and
     * order. A failing table is logged and marks the restore failed; the remaining tables still
     * run, and localRestore then rolls them all back.
     */
    private void replaceAll(SQLiteDatabase sqldb, boolean isMerge, String tableName, String columnToCompare) {
        if (isMerge) {
            try {
                sqldb.execSQL("insert into " + tableName + " select b.* from encrypted." + tableName + " b left join " + tableName +
                        " c on c." + columnToCompare + "=b." + columnToCompare + " where c." + columnToCompare + " is null ");
            } catch (SQLException e) {
                isSuccessRestore = false;
                e.printStackTrace();
                Log.e("replaceAll", "replaceAll: " + e.toString());
            }
        } else {
            try {
                // Replace mode copies all backup rows unchanged. This relies on the table having
                // just been emptied by deleteAllTableData.
                sqldb.execSQL("insert into " + tableName + " select * from encrypted." + tableName);
            } catch (SQLException e) {
                isSuccessRestore = false;
                e.printStackTrace();
                Log.e("replaceAll", "replaceAll: " + e.toString());
            }
        }
    }


    //Google Drive backup and restore
    private void driveBackupRestore(BackupRestoreProgress dialog, boolean isBackUp, String pathToRestore,
                                    boolean isMerge, OnBackupRestore onBackupRestore) {
        // Check if user is already signed in
        GoogleSignInAccount alreadyloggedAccount = GoogleSignIn.getLastSignedInAccount(activity);
        // Sign-in finishes in the activity. This call returns at once, and the operation resumes
        // only when the activity forwards its result to handleSignInResult.
        if (alreadyloggedAccount == null) {
            // Start sign in flow
            signIn();
        } else {
            // An account without the drive.appdata scope is asked for it under the same request
            // code, so its result also goes through handleSignInResult.
            if (!GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(activity),
                    new Scope(DriveScopes.DRIVE_APPDATA))) {
                GoogleSignIn.requestPermissions(activity, AppConstant.REQUEST_CODE_SIGN_IN, GoogleSignIn.getLastSignedInAccount(activity),
                        new Scope(DriveScopes.DRIVE_APPDATA));
            } else {
                // Build a drive service object for use in async tasks
                setCredentials(alreadyloggedAccount);
                startDriveOperation(isBackUp, pathToRestore, isMerge, dialog, onBackupRestore);
            }
        }
    }

    /**
     * Uses the same sign-in and scope gate as driveBackupRestore, but ends in listing the backups
     * instead of running an operation.
     */
    public void driveBackupList(BackupRestoreProgress dialog, OnBackupRestore onBackupRestore) {
        GoogleSignInAccount alreadyloggedAccount = GoogleSignIn.getLastSignedInAccount(activity);
        if (alreadyloggedAccount == null) {
            // Start sign in flow
            signIn();
        } else {
            if (!GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(activity),
                    new Scope(DriveScopes.DRIVE_APPDATA))) {
                GoogleSignIn.requestPermissions(activity, AppConstant.REQUEST_CODE_SIGN_IN, GoogleSignIn.getLastSignedInAccount(activity),
                        new Scope(DriveScopes.DRIVE_APPDATA));
            } else {
                // Build a drive service object for use in async tasks
                setCredentials(alreadyloggedAccount);
                listFilesFromAppFolder(dialog, onBackupRestore);
            }
        }
    }

    /**
     * Lists the zip backups stored in the Drive app data folder.
     */

    @SuppressLint("StaticFieldLeak")
    private void listFilesFromAppFolder(BackupRestoreProgress dialog, OnBackupRestore onBackupRestore) {
        // onPreExecute and onPostExecute run on the main thread, so the dialog and callbacks are
        // touched only there. The Drive query runs in doInBackground.
        AsyncTask<Void, Void, Void> fileAsyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                dialog.setMessage("Fetching backups...");
                dialog.showDialog();
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    // Asks only for zip files in the appDataFolder space, with just the fields
                    // getBackupList reads. On IOException the error is printed and fileList is
                    // cleared, so the failure is reported with no stale rows.
                    fileList = driveService.files()
                            .list()
                            .setQ("mimeType ='" + METADATA_FILE_TYPE + "'")
                            .setSpaces(METADATA_FILE_PARENT)
                            .setFields("files(id, name,size,createdTime,modifiedTime)")
                            .execute();

                } catch (IOException e) {
                    e.printStackTrace();
                    fileList = null;
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                dialog.dismissDialog();
                // onSuccess is reported before getList. After a failure, getList still runs but
                // receives an empty list.
                onBackupRestore.onSuccess(fileList != null);
                onBackupRestore.getList(getBackupList());
                super.onPostExecute(aVoid);
            }
        };
        fileAsyncTask.execute();
    }

    /**
     * Turns fileList into RestoreRowModel rows. The list query must request size and modifiedTime,
     * because both are read here. Sizes use integer division, so 1536 bytes gives "1KB" and 1000
     * bytes gives "0KB".
     */
    private ArrayList<RestoreRowModel> getBackupList() {
        ArrayList<RestoreRowModel> restoreRowModels = new ArrayList<>();
        if (fileList != null) {
            for (int i = 0; i < fileList.getFiles().size(); i++) {
                File file = fileList.getFiles().get(i);
                long fileSizeInKB = file.getSize() / 1024;
                restoreRowModels.add(new RestoreRowModel(file.getName(), file.getId(),
                        AppConstant.getFormattedDate(file.getModifiedTime().getValue(), AppConstant.FILE_DATE_FORMAT), fileSizeInKB + "KB",
                        file.getModifiedTime().getValue()));
            }
        }
        return restoreRowModels;
    }


    private void signIn() {
        GoogleSignInClient mGoogleSignInClient = buildGoogleSignInClient();
        // The account comes back in the activity's result under REQUEST_CODE_SIGN_IN.
        activity.startActivityForResult(mGoogleSignInClient.getSignInIntent(), AppConstant.REQUEST_CODE_SIGN_IN);

    }

    private GoogleSignInClient buildGoogleSignInClient() {
        // Asks for the same drive.appdata scope that setCredentials later uses, plus the email and
        // profile. The email is what handleSignInResult logs.
        GoogleSignInOptions signInOptions =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestScopes(new Scope(DriveScopes.DRIVE_APPDATA))
                        .requestEmail()
                        .requestProfile()
                        .build();
        return GoogleSignIn.getClient(activity, signInOptions);
    }

    /**
     * On a restore, pathToRestore is the Drive file id. It is downloaded to the remote zip path
     * and then unzipped there.
     */
    private void startDriveOperation(boolean isBackUp, String pathToRestore, boolean isMerge, BackupRestoreProgress dialog, OnBackupRestore onBackupRestore) {
        AppConstant.deleteTempFile(activity);
        if (isBackUp)
            startDriveBackup(pathToRestore, dialog, onBackupRestore);
        else
            downloadRestore(dialog, pathToRestore, AppConstant.getRemoteZipFilePath(activity), isMerge, onBackupRestore);
    }

    /**
     * isList resumes a listing through driveBackupList, which checks the scope again. Any other
     * case resumes with isMerge fixed to false, so a restore that needed sign-in replaces the data
     * rather than merging. A failed sign-in is only logged, and onBackupRestore is not called.
     */
    public void handleSignInResult(Intent data, boolean isBackUp, boolean isList, String pathToRestore, BackupRestoreProgress dialog,
                                   OnBackupRestore onBackupRestore) {
        try {
            GoogleSignIn.getSignedInAccountFromIntent(data)
                    .addOnSuccessListener(new OnSuccessListener<GoogleSignInAccount>() {
                        @Override
                        public void onSuccess(GoogleSignInAccount googleSignInAccount) {
                            Log.d("handleSignInResult", "Signed in as " +
                                    googleSignInAccount.getEmail());

                            // Use the authenticated account to sign in to the Drive service.
                            setCredentials(googleSignInAccount);
                            if (!isList)
                                startDriveOperation(isBackUp, pathToRestore, false, dialog, onBackupRestore);
                            else
                                driveBackupList(dialog, onBackupRestore);
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            Log.e("handleSignInResult", e.getMessage());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds driveService for the given account, limited to the drive.appdata scope. The root
     * URL can be overridden by the drive.rootUrl system property and otherwise uses the Drive
     * default.
     */
    private void setCredentials(GoogleSignInAccount googleAccount) {
        GoogleAccountCredential credential =
                GoogleAccountCredential.usingOAuth2(
                        activity,
                        Collections.singleton(DriveScopes.DRIVE_APPDATA));
        credential.setSelectedAccount(googleAccount.getAccount());
        driveService = new com.google.api.services.drive.Drive.Builder(
                AndroidHttp.newCompatibleTransport(),
                new GsonFactory(),
                credential)
                .setRootUrl(System.getProperty("drive.rootUrl", Drive.DEFAULT_ROOT_URL))
                .setApplicationName(activity.getString(R.string.app_name))
                .build();
    }

    @SuppressLint("StaticFieldLeak")
    private void startDriveBackup(String zipPath, BackupRestoreProgress dialog, OnBackupRestore onBackupRestore) {
        dialog.showDialog();
        // A null path means the current files are zipped to the remote temp path first. The upload
        // waits for that zip's onSuccess, and a zip that failed is reported instead of uploaded.
        if (zipPath == null) {
            // Backups and Drive restores share the remote zip path, which startDriveOperation's
            // temp cleanup runs before.
            String tempPath = AppConstant.getRemoteZipFilePath(activity);
            new ZipUnZipAsync(dialog, activity, true, getAllFilesForBackup(), "", tempPath, new OnBackupRestore() {
                @Override
                public void onSuccess(boolean isSuccess) {
                    if (isSuccess)
                        createFileInAppFolder(dialog, tempPath, driveService, onBackupRestore);
                    else
                        onBackupRestore.onSuccess(false);
                }

                @Override
                public void getList(ArrayList<RestoreRowModel> rowModels) {

                }
            }).execute();
        } else createFileInAppFolder(dialog, zipPath, driveService, onBackupRestore);

    }

    /**
     * The driveService parameter hides the field of the same name, so the service passed in is the
     * one used for the upload.
     */
    private void createFileInAppFolder(BackupRestoreProgress dialog, String zipPath, Drive driveService, OnBackupRestore onBackupRestore) {
        AsyncTask<Void, Void, Void> voidAsyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                dialog.setMessage("Uploading to drive...");
                dialog.showDialog();
                // The flag is reset on the main thread before the upload, and doInBackground
                // clears it on an IOException.
                isSuccessCreate = true;

                fileMetadata = new File();
                // Each upload gets a new name from getBackupName. Its parent set to appDataFolder
                // keeps it in the app's hidden Drive space.
                fileMetadata.setName(AppConstant.getBackupName());
                fileMetadata.setParents(Collections.singletonList(METADATA_FILE_PARENT));

                filePath = new java.io.File(zipPath);
                mediaContent = new FileContent(METADATA_FILE_TYPE, filePath);
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // setFields("id") limits the response to the new file's id.
                    file = driveService.files().create(fileMetadata, mediaContent)
                            .setFields("id")
                            .execute();
                } catch (IOException e) {
                    isSuccessCreate = false;
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                dialog.dismissDialog();
                onBackupRestore.onSuccess(isSuccessCreate);
                super.onPostExecute(aVoid);
            }
        };

        voidAsyncTask.execute();
    }

    //Download restore file
    private void downloadRestore(BackupRestoreProgress dialog, String fileId, String remoteZipFilePath, boolean isMerge, OnBackupRestore onBackupRestore) {


        // fileId is a Drive id such as those that getBackupList puts in RestoreRowModel.
        AsyncTask<Void, Void, Void> voidAsyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                dialog.showDialog();
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... voids) {

                try {
                    outputStream = new FileOutputStream(remoteZipFilePath);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                try {
                    driveService.files().get(fileId)
                            .executeMediaAndDownloadTo(outputStream);

                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed download leaves no zip behind, so no restore starts from it.
                    new java.io.File(remoteZipFilePath).delete();
                } finally {
                    // closeQuietly ignores a null stream and swallows close errors, so cleanup
                    // never throws from the worker thread.
                    IOUtils.closeQuietly(outputStream);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // The dialog is dismissed here, and the local restore continues with the same
                // dialog object.
                dialog.dismissDialog();
                // The restore continues only if a zip file exists at the download path. Otherwise
                // the failure is reported.
                if (new java.io.File(remoteZipFilePath).exists())
                    startLocalRestore(dialog, remoteZipFilePath, isMerge, onBackupRestore);
                else
                    onBackupRestore.onSuccess(false);
                super.onPostExecute(aVoid);
            }
        };
        voidAsyncTask.execute();
    }

    //Delete file From Drive
    @SuppressLint("StaticFieldLeak")
    public void deleteFromDrive(BackupRestoreProgress dialog, String fileId, OnBackupRestore onBackupRestore) {

        // fileId is the Drive id of a listed backup. driveService must already be built on this
        // instance, for example by a prior driveBackupList.
        AsyncTask<Void, Void, Void> fileAsyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                dialog.setMessage("Deleting from Drive...");
                dialog.showDialog();
                isSuccessDelete = true;
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    driveService.files().delete(fileId).execute();

                } catch (IOException e) {
                    e.printStackTrace();
                    isSuccessDelete = false;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                dialog.dismissDialog();
                onBackupRestore.onSuccess(isSuccessDelete);
                super.onPostExecute(aVoid);
            }
        };
        fileAsyncTask.execute();


    }
}
