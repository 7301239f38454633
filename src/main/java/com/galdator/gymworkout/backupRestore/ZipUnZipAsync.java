/*
 * Runs one of two jobs on the AsyncTask worker thread, chosen by isZip: writing files (recursing
 * into directories) into a zip at outZipPath, or extracting zipToExtract into the temp folder. The
 * progress dialog is shown before the work starts. Any exception during the work becomes a false
 * result. On the main thread the dialog is then dismissed and onSuccess receives the result.
 */
package com.galdator.gymworkout.backupRestore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;

import com.galdator.gymworkout.utils.AppConstant;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Zips the given files into outZipPath, or unzips zipToExtract, off the main thread. Entry names
 * are relative to the database folder (AppConstant.getRootPath), so GymWorkout.db sits at the zip
 * root and the images under app_name/. An unzip goes to AppConstant.getTempFileDir, from where
 * BackupRestore restores the database and the images once it succeeded. The dialog is dismissed
 * and the callback told on the main thread.
 */
@SuppressLint("StaticFieldLeak")
public class ZipUnZipAsync extends AsyncTask<Void, Void, Boolean> {

    private BackupRestoreProgress dialog;
    private Activity activity;
    /**
     * Selects the job: files and outZipPath are read only when zipping, and zipToExtract only when
     * unzipping.
     */
    private boolean isZip;
    private ArrayList<File> files;
    private String zipToExtract;
    private String outZipPath;
    private OnBackupRestore onBackupRestore;

    public ZipUnZipAsync(BackupRestoreProgress dialog, Activity activity, boolean isZip, ArrayList<File> files,
                         String zipToExtract, String outZipPath, OnBackupRestore onBackupRestore) {
        this.dialog = dialog;
        this.activity = activity;
        this.isZip = isZip;
        this.files = files;
        this.zipToExtract = zipToExtract;
        this.outZipPath = outZipPath;
        this.onBackupRestore = onBackupRestore;
    }

    @Override
    protected void onPreExecute() {
        dialog.setMessage(isZip ? "Creating backup..." : "Restoring backup...");
        dialog.showDialog();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            if (isZip) {
                zip();
            } else {
                unZip();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean isSuccess) {
        // Dismissing before the callback lets the callback open its own dialog or screen.
        dialog.dismissDialog();
        onBackupRestore.onSuccess(isSuccess);
    }

    private void zip() throws Exception {
        String rootPath = new File(AppConstant.getRootPath(activity)).getAbsolutePath();
        // Closing the stream at the end of the try block writes the zip's central directory,
        // without which the archive cannot be opened.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(outZipPath))) {
            for (File file : files) {
                addToZip(out, file, rootPath);
            }
        }
    }

    private void addToZip(ZipOutputStream out, File file, String rootPath) throws Exception {
        // Directories get no entry of their own, only their files, so an empty directory does not
        // appear in the zip.
        if (file.isDirectory()) {
            // listFiles returns null for an unreadable directory, which is then skipped.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    addToZip(out, child, rootPath);
                }
            }
            return;
        }
        // Each file must lie under rootPath. The +1 drops the separator after the root. For
        // example, root /d/databases and file /d/databases/app_name/a.jpg give the entry
        // "app_name/a.jpg".
        String name = file.getAbsolutePath().substring(rootPath.length() + 1).replace(File.separatorChar, '/');
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            copy(in, out);
        }
        out.closeEntry();
    }

    private void unZip() throws Exception {
        File tempDir = new File(AppConstant.getTempFileDir(activity));
        try (ZipFile zipFile = new ZipFile(zipToExtract)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Entries are written under tempDir, overwriting any file already there with the
                // same name.
                File outFile = new File(tempDir, entry.getName());
                if (entry.isDirectory()) {
                    outFile.mkdirs();
                    continue;
                }
                // Needed because zips made by zip() contain no directory entries.
                outFile.getParentFile().mkdirs();
                try (InputStream in = zipFile.getInputStream(entry); OutputStream out = new FileOutputStream(outFile)) {
                    copy(in, out);
                }
            }
        }
    }

    private void copy(InputStream in, OutputStream out) throws Exception {
        // Copies in 8 KB chunks. read returns -1 at end of stream, and only the read bytes are
        // written, so a short last chunk is copied correctly.
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
