/*
 * Screen for exporting app data and for opening the local and drive restore lists. onCreate
 * creates the BackupRestore helper and the progress dialog, wires the views, sets up the toolbar
 * and builds the backup dialog once. Tapping the take-backup row checks both storage permissions
 * and shows that dialog. Its OK button passes the local radio choice to backupData(boolean), which
 * runs the export and shows a toast with the outcome. Results from the restore lists and from
 * sign-in arrive in onActivityResult, which records whether data changed, and leaving by back or
 * up returns that flag through setFinish.
 */
package com.galdator.gymworkout.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.galdator.gymworkout.R;
import com.galdator.gymworkout.backupRestore.BackupRestore;
import com.galdator.gymworkout.backupRestore.BackupRestoreProgress;
import com.galdator.gymworkout.backupRestore.OnBackupRestore;
import com.galdator.gymworkout.backupRestore.RestoreDriveListActivity;
import com.galdator.gymworkout.backupRestore.RestoreListActivity;
import com.galdator.gymworkout.backupRestore.RestoreRowModel;
import com.galdator.gymworkout.utils.AppConstant;

import java.util.ArrayList;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class BackupActivity extends AppCompatActivity{
    RelativeLayout rel_takeBackup,rel_localBackup,rel_driveBackup;
    private Dialog dialogBackup;
    /**
     * One helper serves both the direct export and the sign-in continuation in handleSignIn.
     */
    private BackupRestore backupRestore;
    Toolbar toolbar;
    private BackupRestoreProgress progressDialog;
    /**
     * Starts false and is sent back to the caller in setFinish only when it is true.
     */
    boolean isBackUpRestoreChange=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup);
        backupRestore=new BackupRestore(BackupActivity.this);
        progressDialog = new BackupRestoreProgress(this);
        // init must run before setToolBar, because setToolBar uses the toolbar that init looks up.
        init();
        setToolBar();
        setBackupDialog();
    }

    /**
     * Builds the dialog once; showBackupDialog reuses it on every tap. On OK, a checked radioLocal
     * means isLocal is true, and any other choice means false.
     */
    public void setBackupDialog(){
        dialogBackup = new Dialog(BackupActivity.this);
        dialogBackup.setContentView(R.layout.alert_dialog_backup);
        // A transparent window background lets the layout's own background show, and the width is
        // stretched to the full screen.
        dialogBackup.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogBackup.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogBackup.findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The radio button is read at click time, so it reflects the user's latest choice.
                RadioButton radioLocal = dialogBackup.findViewById(R.id.radioLocal);
                backupData(radioLocal.isChecked());
                try {
                    dialogBackup.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
        dialogBackup.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    dialogBackup.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    private void init(){
        toolbar = findViewById(R.id.toolbar);
        rel_takeBackup = findViewById(R.id.rel_takeBackup);
        rel_localBackup = findViewById(R.id.rel_localBackup);
        rel_driveBackup = findViewById(R.id.rel_driveBackup);
        rel_takeBackup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPermAndBackup();
            }
        });
        rel_localBackup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both restore screens use REQUEST_CODE_DETAIL, so their results share one branch
                // in onActivityResult.
                startActivityForResult(new Intent(getApplicationContext(), RestoreListActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP),AppConstant.REQUEST_CODE_DETAIL);
            }
        });
        rel_driveBackup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(getApplicationContext(), RestoreDriveListActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP),AppConstant.REQUEST_CODE_DETAIL);
            }
        });
    }
    private boolean isHasPermissions(Context context, String... perms) {
        // Returns true only when every listed permission is already granted.
        return EasyPermissions.hasPermissions(context, perms);
    }

    // Request permissions
    private void requestPermissions(Context context, String rationale, int requestCode, String... perms) {
        // The context is cast to Activity; the only caller here passes this activity.
        EasyPermissions.requestPermissions((Activity) context, rationale, requestCode, perms);
    }

private void showBackupDialog(){
    try {
        // Skips show when the dialog is already visible, so repeated taps don't stack it; failures
        // are only printed.
        if (dialogBackup!=null && !dialogBackup.isShowing())
        dialogBackup.show();
    }catch (Exception e){
        e.printStackTrace();
    }
}
    /**
     * This overload only opens the choice dialog; the boolean overload does the actual export.
     */
    private void backupData() {

        showBackupDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result on to EasyPermissions is what lets it call the
        // @AfterPermissionGranted method once both permissions are granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    // Both storage permissions are needed. If either is missing, the user is asked under code
    // 1001; once both are granted, EasyPermissions runs this again and the dialog shows.
    @AfterPermissionGranted(AppConstant.REQUEST_PERM_FILE)
    private void checkPermAndBackup(){
        if (isHasPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            backupData();
        } else {
            requestPermissions(this, getString(R.string.rationale_export), AppConstant.REQUEST_PERM_FILE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }
    private void setToolBar() {
        setSupportActionBar(toolbar);
        // Runs after setSupportActionBar so the title goes onto the toolbar.
        setTitle(getResources().getString(R.string.backup_restore));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going through onBackPressed means the up arrow also calls setFinish and sets the
                // result.
                onBackPressed();
            }
        });
    }
    private void backupData(boolean isLocal  ) {
        // The outcome arrives in onSuccess: true shows the export toast and false shows the
        // failed_to_import string. getList has no work to do on this screen.
        backupRestore.backupRestore(progressDialog, isLocal, true, null,  false , new OnBackupRestore() {
            @Override
            public void onSuccess(boolean isBack) {
                if (isBack) {
                    Toast.makeText(BackupActivity.this, "Export Successfully", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(BackupActivity.this, getApplicationContext().getString(R.string.failed_to_import), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void getList(ArrayList<RestoreRowModel> arrayList) {

            }
        });
    }
    private boolean isResultOk;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Copies the extra as it is, so a result without the flag (false by default) resets an
        // earlier true.
        if (requestCode==AppConstant.BACKUP_RESTORE_CODE){
            if (data!=null) {
                isBackUpRestoreChange = data.getBooleanExtra(AppConstant.IS_BACK, false);
            }
        }
        if (requestCode == AppConstant.REQUEST_CODE_DETAIL) {
            if (data!=null){
                // Unlike the branch above, this one changes the flag only when the extra is true.
                // For example, if one restore list returns true and a later one returns nothing,
                // the value stays true.
                if (data.getBooleanExtra(AppConstant.IS_BACK, false)) {
                    isResultOk = true;
                    isBackUpRestoreChange = data.getBooleanExtra(AppConstant.IS_BACK, false);
                }
            }
        }else if (requestCode==AppConstant.REQUEST_CODE_SIGN_IN){
            // A null intent is ignored; otherwise the sign-in result goes to BackupRestore to
            // continue the export.
            if (data != null) {
                handleSignIn(data);
            }
        }
    }

    private void handleSignIn(Intent data) {
        backupRestore.handleSignInResult(data,true,false,null, progressDialog, new OnBackupRestore() {
            @Override
            public void getList(ArrayList<RestoreRowModel> arrayList) {

            }

            @Override
            public void onSuccess(boolean isBack) {
                // Uses the same toast texts as backupData(boolean).
                Toast.makeText(BackupActivity.this, isBack ? "Export Successfully" : getString(R.string.failed_to_import), Toast.LENGTH_SHORT).show();
            }
        });
    }
    private void setFinish() {
        Intent returnIntent = new Intent();
        // Leaving the extra out has the same effect as false for a caller that reads IS_BACK with
        // a default of false.
        if (isBackUpRestoreChange) {
            returnIntent.putExtra(AppConstant.IS_BACK, isBackUpRestoreChange);
        }
        // The result code is always SETTING_CODE, whatever happened on this screen.
        setResult(AppConstant.SETTING_CODE, returnIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // super is not called; setFinish calls finish itself after setting the result.
        setFinish();
    }
    @Override
    public boolean onSupportNavigateUp() {
        // setFinish has already called finish, so the super call only supplies the return value.
        setFinish();
        return super.onSupportNavigateUp();
    }

}
