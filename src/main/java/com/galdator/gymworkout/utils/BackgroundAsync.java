package com.galdator.gymworkout.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;

import com.galdator.gymworkout.OnAsyncBackground;
import com.galdator.gymworkout.backupRestore.BackupRestoreProgress;

/**
 * Runs the listener's doInBackground off the main thread, and its onPreExecute and
 * onPostExecute on it, with an optional progress dialog around the work.
 */
@SuppressLint("StaticFieldLeak")
public class BackgroundAsync extends AsyncTask<Void, Void, Void> {

    private BackupRestoreProgress progress;
    private OnAsyncBackground onAsyncBackground;

    public BackgroundAsync(Activity activity, boolean isShowProgress, String message, OnAsyncBackground onAsyncBackground) {
        this.onAsyncBackground = onAsyncBackground;
        if (isShowProgress) {
            progress = new BackupRestoreProgress(activity);
            // An empty message keeps the layout's default text.
            if (message != null && !message.isEmpty()) {
                progress.setMessage(message);
            }
        }
    }

    @Override
    protected void onPreExecute() {
        if (progress != null) progress.showDialog();
        onAsyncBackground.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        onAsyncBackground.doInBackground();
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        if (progress != null) progress.dismissDialog();
        onAsyncBackground.onPostExecute();
    }
}
