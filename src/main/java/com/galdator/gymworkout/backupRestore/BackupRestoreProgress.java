/*
 * Wraps a non-cancelable Dialog whose message TextView BackupRestore updates while it works.
 * showDialog and dismissDialog keep an isShowing flag so repeated show calls do not stack.
 * Dismissal happens only while the dialog reports itself showing and the weak activity reference
 * still resolves.
 */
package com.galdator.gymworkout.backupRestore;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.galdator.gymworkout.R;

import java.lang.ref.WeakReference;

public class BackupRestoreProgress {

    private Dialog progressDialog = null;
    boolean isShowing = false;
    Activity activity;
    WeakReference<Activity> weakReference;
    TextView textView;

    public BackupRestoreProgress(Activity activity) {
        progressDialog = new Dialog(activity);
        this.activity = activity;
        weakReference = new WeakReference<>(activity);
        progressDialog.setContentView(R.layout.bacup_restore_progress_dialog);
        textView = progressDialog.findViewById(R.id.message);
        // The back key and outside taps cannot close the dialog, so only dismissDialog ends it.
        progressDialog.setCancelable(false);
    }

    public void showDialog() {
        if (progressDialog != null && !isShowing) {
            progressDialog.show();
            isShowing = true;
        }
    }

    /**
     * This checks the Dialog's own showing state, not the flag. isShowing is reset only when
     * dismiss actually runs.
     */
    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            if (weakReference.get() != null) {
                progressDialog.dismiss();
                isShowing = false;
            }
        }
    }

    public void setMessage(String message) {
        textView.setText(message);
    }

    public boolean isShowing() {
        return isShowing;
    }
}
