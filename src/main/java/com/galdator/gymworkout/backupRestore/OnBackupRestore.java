/*
 * Callback through which BackupRestore reports each operation's success and, after listing, the
 * Drive backups.
 */
package com.galdator.gymworkout.backupRestore;

import java.util.ArrayList;

public interface OnBackupRestore {
    void onSuccess(boolean success);

    void getList(ArrayList<RestoreRowModel> rowModels);

}
