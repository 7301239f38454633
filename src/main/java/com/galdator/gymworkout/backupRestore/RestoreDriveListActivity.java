/*
 * Lists the backups returned by the helper's Drive calls and lets the user restore or delete one.
 * onCreate builds the empty-state model and the BackupRestore helper, shows the empty panel,
 * attaches the adapter and asks the helper for the Drive listing. Rows that arrive through
 * getList, from that request or after a sign-in result, are appended to the model list and sorted.
 * Sorting, deletion and panel switching all work on that one model list and end in notifyAdapter.
 * A successful restore sets restoreData, which onBackPressed reports to the caller.
 */
package com.galdator.gymworkout.backupRestore;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdator.gymworkout.OnRecyclerItemClick;
import com.galdator.gymworkout.R;
import com.galdator.gymworkout.utils.AppConstant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class RestoreDriveListActivity extends AppCompatActivity {

    Toolbar toolbar;
    RecyclerView recyclerView;
    MenuItem menuItem;
    private RestoreListModel model;
    private BackupRestore backupRestore;
    /**
     * One BackupRestoreProgress instance, passed to every BackupRestore call on this screen.
     */
    private BackupRestoreProgress progressDialog;
    /**
     * Defaults to false, so the first sort puts the newest backup on top; the sort menu item
     * toggles it.
     */
    private boolean isOldestFirst;
    /**
     * Set only after a successful restore; onBackPressed reads it to decide whether to return a
     * result.
     */
    private boolean restoreData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restore_drive_list);
        setUpToolbar();

        model = new RestoreListModel();
        // The list must exist before setRecycler hands it to the adapter and before getList
        // callbacks append to it.
        model.setArrayList(new ArrayList<RestoreRowModel>());
        model.setNoDataIcon(R.drawable.large_database);
        model.setNoDataText(getString(R.string.noDataTitleBackup));
        model.setNoDataDetail(getString(R.string.noDataDescBackup));

        backupRestore = new BackupRestore(RestoreDriveListActivity.this);
        progressDialog = new BackupRestoreProgress(RestoreDriveListActivity.this);

        recyclerView = findViewById(R.id.recycler);

        // This screen shows no folder path, so the shared layout's path line is hidden.
        findViewById(R.id.txtPath).setVisibility(View.GONE);

        // Init runs before the listing, so the empty panel is visible until rows arrive and
        // sortList switches panels.
        Init();
        getDriveBackupList();
    }

    /**
     * Chooses between the data and empty panels by model.isListData() and fills the empty-state
     * icon, title and detail from the model.
     */
    public void Init() {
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

    private void setUpToolbar() {
        /*-- Inititialize Toolbar --*/
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getResources().getString(R.string.drive_retsore));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * The adapter is attached first, so rows added later by getList are displayed once sortList
     * calls notifyAdapter. onSuccess is ignored here; only getList changes the screen.
     */
    private void getDriveBackupList() {
        setRecycler();
        backupRestore.driveBackupList(progressDialog, new OnBackupRestore() {
            @Override
            public void onSuccess(boolean isSuccess) {


            }

            @Override
            public void getList(ArrayList<RestoreRowModel> list) {
                model.getArrayList().addAll(list);
                sortList();
            }
        });
    }


    protected void setRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(RestoreDriveListActivity.this));
        // The adapter is given model.getArrayList(); every later change to that list is followed
        // by a notify call.
        recyclerView.setAdapter(new RestoreAdapter(RestoreDriveListActivity.this, model.getArrayList(), new OnRecyclerItemClick() {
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
     * pos indexes the model list in its current sorted order, and the row's path is sent to
     * deleteFromDrive. Only when the callback reports success is the row removed, animated out
     * with notifyItemRemoved, and then the panels and whole list refreshed by notifyAdapter, so
     * the empty panel can appear once the list has no data. On failure the row stays.
     */
    private void deleteFile(final int pos) {
        backupRestore.deleteFromDrive(progressDialog, model.getArrayList().get(pos).getPath(), new OnBackupRestore() {
            @Override
            public void onSuccess(boolean isSuccess) {
                if (isSuccess){
                    model.getArrayList().remove(pos);
                    recyclerView.getAdapter().notifyItemRemoved(pos);
                    Toast.makeText(RestoreDriveListActivity.this, "File Deleted", Toast.LENGTH_SHORT).show();
                    notifyAdapter();
                } else {
                    Toast.makeText(RestoreDriveListActivity.this, "Unable to delete", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void getList(ArrayList<RestoreRowModel> list) {

            }
        });
    }

    /**
     * Confirmation dialog: only okAction starts the delete, while cancelAction and btnCancel both
     * just close it.
     */
    public void deleteItem(final int pos) {
        final Dialog dialogBackup = new Dialog(RestoreDriveListActivity.this);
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
                // The row is removed only inside deleteFile's callback, not here.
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
     * Panel visibility is updated before the refresh; the null check covers calls made before
     * setRecycler has attached an adapter.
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
     * Re-sorts the model list in place by timestamp, then refreshes. With timestamps 1000, 3000
     * and 2000, the order becomes 3000, 2000, 1000 when isOldestFirst is false and 1000, 2000,
     * 3000 when it is true. menuItem stays null until onCreateOptionsMenu runs, hence the check.
     */
    private void sortList() {
        if (menuItem != null) {
            menuItem.setIcon(isOldestFirst ? R.drawable.sort_down : R.drawable.sort_up);
        }

        Collections.sort(model.getArrayList(), new Comparator<RestoreRowModel>() {
            @SuppressLint("NewApi")
            @Override
            public int compare(RestoreRowModel o1, RestoreRowModel o2) {
                // With isOldestFirst set, older backups come first; otherwise the newest is on top.
                // Long.compare avoids the overflow that subtracting two millisecond values could
                // cause.
                if (isOldestFirst) return Long.compare(o1.getTimestamp(), o2.getTimestamp());
                return Long.compare(o2.getTimestamp(), o1.getTimestamp());
            }
        });
        notifyAdapter();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sort_menu, menu);

        menuItem = menu.findItem(R.id.sort);
        // Matches the icon to the current direction, since sortList may have run before the menu
        // existed.
        menuItem.setIcon(isOldestFirst ? R.drawable.sort_down : R.drawable.sort_up);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.sort) {
            // Flips the direction and re-sorts; sortList also swaps the icon.
            isOldestFirst = !isOldestFirst;
            sortList();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Offers two restore choices for the row at pos: btnMerge calls restoreBackup with isMerge
     * true, btnDelete with isMerge false, and btnCancel closes without restoring. The path is read
     * when a button is pressed, so it comes from the row at pos in the list at that moment.
     */
    public void restoreItem(final int pos) {
        final Dialog dialogBackup = new Dialog(RestoreDriveListActivity.this);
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
     * fileId is the row's path from the Drive listing. restoreData becomes true on success and
     * stays true for the rest of this screen, even if a later restore fails.
     */
    private void restoreBackup(String fileId, boolean isMerge) {
        backupRestore.backupRestore(progressDialog, false, false, fileId, isMerge, new OnBackupRestore() {
            @Override
            public void onSuccess(boolean isSuccess) {
                if (isSuccess){
                    restoreData = true;
                    Toast.makeText(RestoreDriveListActivity.this, "Import Successfully", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(RestoreDriveListActivity.this, "Failed To Export", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void getList(ArrayList<RestoreRowModel> list) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1005: sign-in request
        if (resultCode == RESULT_OK && requestCode == AppConstant.REQUEST_CODE_SIGN_IN) {
            handleSignIn(data);
        }
    }

    /**
     * Passes the sign-in data to the helper; rows it reports through getList are appended and
     * sorted exactly as in getDriveBackupList.
     */
    private void handleSignIn(Intent data) {
        backupRestore.handleSignInResult(data, true, true, null, progressDialog, new OnBackupRestore() {
            @Override
            public void onSuccess(boolean isSuccess) {


            }

            @Override
            public void getList(ArrayList<RestoreRowModel> list) {
                model.getArrayList().addAll(list);
                sortList();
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
