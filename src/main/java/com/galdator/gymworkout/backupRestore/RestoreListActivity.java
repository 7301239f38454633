/*
 * Lists the .zip backup files in the app's local backup folder and lets the user restore or delete
 * one. onCreate shows the folder path and the empty panel. checkPermAndFill then either scans at
 * once or asks for both storage permissions through EasyPermissions and scans once they are
 * granted. The scan runs in BackgroundAsync and collects rows into the model list; when it
 * completes, the adapter is attached and the list is sorted, newest first by default. Deleting
 * removes the file from disk and then its row, and a successful restore sets restoreData, which
 * onBackPressed reports to the caller.
 */
package com.galdator.gymworkout.backupRestore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdator.gymworkout.OnAsyncBackground;
import com.galdator.gymworkout.OnRecyclerItemClick;
import com.galdator.gymworkout.R;
import com.galdator.gymworkout.utils.AppConstant;
import com.galdator.gymworkout.utils.BackgroundAsync;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

import pub.devrel.easypermissions.EasyPermissions;

public class RestoreListActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {

    Toolbar toolbar;
    RecyclerView recyclerView;
    MenuItem menuItem;
    /**
     * Holds this activity; it is used for toasts and to locate the backup folder inside the
     * background scan.
     */
    private Context context;
    private RestoreListModel model;
    private BackupRestore backupRestore;
    private BackupRestoreProgress progressDialog;
    /**
     * Toggled by the sort menu item; false, the default, puts the newest file on top.
     */
    private boolean isOldestFirst;
    /**
     * Set only after a successful restore; read by onBackPressed.
     */
    private boolean restoreData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restore_list);
        setUpToolbar();

        model = new RestoreListModel();
        model.setArrayList(new ArrayList<RestoreRowModel>());

        recyclerView = findViewById(R.id.recycler);
        model.setNoDataIcon(R.drawable.large_database);
        model.setNoDataText(getString(R.string.noDataTitleBackup));
        model.setNoDataDetail(getString(R.string.noDataDescBackup));

        context = RestoreListActivity.this;
        backupRestore = new BackupRestore(RestoreListActivity.this);
        progressDialog = new BackupRestoreProgress(RestoreListActivity.this);

        ((TextView) findViewById(R.id.txtPath)).setText("Backup Path : " + AppConstant.getLocalFileDir(this));

        Init();

        // Runs after Init, so the empty panel is on screen while permissions are requested or the
        // scan runs.
        checkPermAndFill();
    }

    public void Init() {
        // Init binds the empty-state content and shows it while the list is empty.
        // setViewVisibility settles the panels once the scan finishes.
        if (model.isListData()) {
            findViewById(R.id.linNoData).setVisibility(View.GONE);
            findViewById(R.id.linData).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.linNoData).setVisibility(View.VISIBLE);
            findViewById(R.id.linData).setVisibility(View.GONE);
        }

        ((ImageView) findViewById(R.id.ImageViewNoDataCommon)).setImageResource(model.getNoDataIcon());
        ((TextView) findViewById(R.id.dialogTitleText)).setText("" + model.getNoDataText());
        ((TextView) findViewById(R.id.dialogTitleTextnew)).setText("" + model.getNoDataDetail());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sort_menu, menu);

        menuItem = menu.findItem(R.id.sort);
        menuItem.setIcon(isOldestFirst ? R.drawable.sort_down : R.drawable.sort_up);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.sort) {
            // Flipping before sortList makes both the order and the icon reflect the new
            // direction.
            isOldestFirst = !isOldestFirst;
            sortList();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * True only when every permission in perms is held.
     */
    private boolean isHasPermissions(Context context, String... perms) {
        return EasyPermissions.hasPermissions(context, perms);
    }

    /**
     * Scans the folder off the main thread and attaches the adapter only after the scan finishes.
     * Rows are appended to the model list, which is not cleared first.
     */
    private void fillList() {

        new BackgroundAsync(RestoreListActivity.this, true, "", new OnAsyncBackground() {

            @Override
            public void onPreExecute() {

            }

            @Override
            public void doInBackground() {
                try {
                    File file = new File(AppConstant.getLocalFileDir(context));
                    // listFiles returns null when the folder is missing or cannot be read; the
                    // list then stays empty and the empty panel remains.
                    File[] list = file.listFiles();
                    if (list != null) {
                        for (int i = 0; i < list.length; i++) {
                            // Only names whose extension is zip in any letter case become rows:
                            // backup.ZIP is listed, while notes.txt is skipped.
                            String extension = FilenameUtils.getExtension(list[i].getName());
                            if (extension.equalsIgnoreCase("zip")) {
                                RestoreRowModel rowModel = new RestoreRowModel();
                                rowModel.setTitle(list[i].getName());
                                rowModel.setPath(list[i].getAbsolutePath());
                                rowModel.setDateModified(AppConstant.getFormattedDate(list[i].lastModified(), AppConstant.FILE_DATE_FORMAT));
                                // Size in whole kilobytes by integer division: 1536 bytes shows as
                                // 1KB, and any file under 1024 bytes shows as 0KB.
                                rowModel.setSize((list[i].length() / 1024) + "KB");
                                // lastModified is in milliseconds and is the key sortList sorts
                                // on.
                                rowModel.setTimestamp(list[i].lastModified());
                                model.getArrayList().add(rowModel);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception ends the scan; rows added before it stay in the list and are
                    // still shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onPostExecute() {
                // The adapter is set here, after the scan, and sortList then orders the rows and
                // switches the panels.
                setRecycler();
                sortList();
            }
        }).execute();
    }

    /**
     * The adapter is given model.getArrayList(); deletes and sorts later act on that list and end
     * in a notify call.
     */
    private void setRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(RestoreListActivity.this));

        recyclerView.setAdapter(new RestoreAdapter(RestoreListActivity.this, model.getArrayList(), new OnRecyclerItemClick() {
            @Override
            public void onClick(int pos, int action) {
                // CLICK_TYPE_BTN means delete. Every other action value opens the restore dialog.
                if (action == AppConstant.CLICK_TYPE_BTN) {
                    deleteItem(pos);
                } else {
                    restoreItem(pos);
                }
            }
        }));
    }

    /**
     * Offers two restore choices for the row at pos: btnMerge calls restoreBackup with isMerge
     * true, btnDelete with isMerge false, and btnCancel closes without restoring. The path is read
     * when a button is pressed, from the row at pos in the current order.
     */
    public void restoreItem(final int pos) {
        final Dialog dialogBackup = new Dialog(RestoreListActivity.this);
        dialogBackup.setContentView(R.layout.alert_dialog_restore);
        dialogBackup.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogBackup.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialogBackup.findViewById(R.id.btnMerge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                restoreBackup(model.getArrayList().get(pos).getPath(), true);
                dialogBackup.cancel();
            }
        });

        dialogBackup.findViewById(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                restoreBackup(model.getArrayList().get(pos).getPath(), false);
                dialogBackup.cancel();
            }
        });


        dialogBackup.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBackup.dismiss();
            }
        });
        dialogBackup.show();
    }

    /**
     * Sorts the model list in place by the lastModified timestamp, then refreshes. For timestamps
     * 5000 and 9000, false gives 9000, 5000 and true gives 5000, 9000. menuItem is null until
     * onCreateOptionsMenu runs, hence the check.
     */
    private void sortList() {
        if (menuItem != null) {
            menuItem.setIcon(isOldestFirst ? R.drawable.sort_down : R.drawable.sort_up);
        }

        Collections.sort(model.getArrayList(), new Comparator<RestoreRowModel>() {
            @SuppressLint("NewApi")
            @Override
            public int compare(RestoreRowModel o1, RestoreRowModel o2) {
                // With isOldestFirst set, older files come first; otherwise the newest is on top.
                // Long.compare avoids the overflow that subtracting two millisecond values could
                // cause.
                if (isOldestFirst) return Long.compare(o1.getTimestamp(), o2.getTimestamp());
                return Long.compare(o2.getTimestamp(), o1.getTimestamp());
            }
        });
        notifyAdapter();

    }

    /**
     * Both storage permissions must be held to scan now. Otherwise EasyPermissions asks for them
     * with the rationale string and REQUEST_PERM_FILE, and the scan waits for
     * onPermissionsGranted.
     */
    private void checkPermAndFill() {
        if (isHasPermissions(this, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")) {
            fillList();
        } else {
            requestPermissions(this, getString(R.string.rationale_save), AppConstant.REQUEST_PERM_FILE, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        }

    }

    private void requestPermissions(Context context, String rationale, int requestCode, String... perms) {
        EasyPermissions.requestPermissions((Activity) context, rationale, requestCode, perms);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * The list is filled once both storage permissions are held.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // This callback can report only some of the requested permissions, so both are checked
        // again before scanning.
        if (isHasPermissions(this, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")) {
            fillList();
        }
    }

    /**
     * On denial nothing happens: the list is not filled and the empty panel stays.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onRationaleAccepted(int requestCode) {

    }

    @Override
    public void onRationaleDenied(int requestCode) {

    }

    private void setUpToolbar() {
        /*-- Inititialize Toolbar --*/
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getResources().getString(R.string.local_backups));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Confirmation dialog: only okAction deletes, while cancelAction and btnCancel both just close
     * it.
     */
    public void deleteItem(final int pos) {
        final Dialog dialogBackup = new Dialog(RestoreListActivity.this);
        dialogBackup.setContentView(R.layout.delete_dialog);
        dialogBackup.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogBackup.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialogBackup.findViewById(R.id.cancelAction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBackup.dismiss();
            }
        });

        dialogBackup.findViewById(R.id.okAction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteFile(pos);
                dialogBackup.dismiss();
            }
        });

        dialogBackup.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBackup.dismiss();
            }
        });
        dialogBackup.show();
    }


    /**
     * position indexes the model list in its current sorted order. The row is removed and the
     * panels refreshed only when File.delete returns true. If the file no longer exists nothing
     * happens: there is no toast and the row stays. Exceptions are printed and ignored.
     */
    private void deleteFile(int position) {
        File file = new File(model.getArrayList().get(position).getPath());
        try {
            if (file.exists()) {
                if (file.delete()) {
                    model.getArrayList().remove(position);
                    recyclerView.getAdapter().notifyItemRemoved(position);
                    Toast.makeText(context, "File Deleted", Toast.LENGTH_SHORT).show();
                    notifyAdapter();
                } else {
                    Toast.makeText(context, "Unable To delete", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Panel visibility is updated before the refresh; the null check covers calls made before the
     * scan has attached an adapter.
     */
    private void notifyAdapter() {
        setViewVisibility();
        if (recyclerView.getAdapter() != null) recyclerView.getAdapter().notifyDataSetChanged();
    }

    private void setViewVisibility() {
        findViewById(R.id.linData).setVisibility(model.isListData() ? View.VISIBLE : View.GONE);
        findViewById(R.id.linNoData).setVisibility(model.isListData() ? View.GONE : View.VISIBLE);
    }

    /**
     * Differs from the Drive screen's restore call only in the second argument, which is true
     * here, and passes the file's absolute path. Once any restore succeeds, restoreData stays true
     * for this screen.
     */
    private void restoreBackup(String localPath, boolean isMerge) {
        backupRestore.backupRestore(progressDialog, true, false, localPath, isMerge, new OnBackupRestore() {
            @Override
            public void onSuccess(boolean isSuccess) {
                if (isSuccess) {
                    Toast.makeText(context, "Import SuccessFully", Toast.LENGTH_SHORT).show();
                    restoreData = true;
                } else {
                    Toast.makeText(context, "failed to import", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void getList(ArrayList<RestoreRowModel> list) {

            }
        });
    }

    /**
     * Returns result code 1002 with IS_BACK set to true only after a successful restore; otherwise
     * the activity finishes without setting a result.
     */
    @Override
    public void onBackPressed() {
        if (restoreData){
            Intent intent = new Intent();
            intent.putExtra("IS_BACK", restoreData);
            setResult(1002, intent);
        }
        finish();
    }

}
