/*
 * Shows and edits the routines that belong to one workout, whose id arrives in the launching
 * intent. Routines are loaded from DBHelper into routineModelList, which the RoutineAdapter
 * displays; every add, edit or delete path changes that list and then notifies the adapter. One
 * dialog handles both adding and editing, switched by isRoutineEdit and itemPos. A long press
 * starts an action mode that gathers rows in multiselect_list for removal as a batch. Any change
 * sets isUpdate, which goes back to the caller as a result extra when the screen closes through
 * back or the toolbar.
 */
package com.galdator.gymworkout.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdator.gymworkout.Interface.ItemClickListener;
import com.galdator.gymworkout.Interface.ItemLongClickListener;
import com.galdator.gymworkout.Interface.SendPosition;
import com.galdator.gymworkout.R;
import com.galdator.gymworkout.adapter.ColorsAdapter;
import com.galdator.gymworkout.adapter.DaysAdapter;
import com.galdator.gymworkout.adapter.RoutineAdapter;
import com.galdator.gymworkout.helper.DBHelper;
import com.galdator.gymworkout.model.RoutineModel;
import com.galdator.gymworkout.model.WorkoutDetailModel;
import com.galdator.gymworkout.utils.AppConstant;
import com.galdator.gymworkout.utils.SwipeAndDragHelper;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class RoutineActivity extends AppCompatActivity {

    Toolbar toolbar;
    TextView txtNo;
    RecyclerView rvRoutineList;
    FloatingActionButton fabAdd;
    RoutineAdapter routineAdapter;

    ArrayList<RoutineModel> routineModelList;
    ArrayList<RoutineModel> colorList;
    ArrayList<RoutineModel> daysList;

    DBHelper dbHelper;
    DaysAdapter daysAdapter;
    ColorsAdapter colorsAdapter;

    /**
     * Workout whose routines are shown; it stays 0 when the intent carries no WorkoutID.
     */
    long wk_id;
    /**
     * Adapter position of the routine being edited, set by the item click before routineDialog
     * runs and read by the dialog's save and delete handlers.
     */
    int itemPos;
    /**
     * Indexes into daysList and colorList for the current choice in the dialog, updated by the
     * adapters' sendPos callbacks and read on save.
     */
    int dayPosition;
    int colorPosition;

    /**
     * isRoutineEdit picks edit or add mode in routineDialog; isUpdate records that routines
     * changed and is returned in onBackPressed.
     */
    boolean isRoutineEdit = false;
    boolean isFromWorkout = false;
    boolean isUpdate = false;

    /**
     * Non-null while the selection action mode is shown; multi_select ignores toggles when it is
     * null.
     */
    private ActionMode mActionMode;
    boolean isMultiSelect = false;
    public ArrayList<RoutineModel> multiselect_list;
    String title;
    Menu context_menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_routine);
        setUpToolbar();
        init();
    }

    private void init() {
        colorList = new ArrayList<>();
        daysList = new ArrayList<>();
        routineModelList = new ArrayList<>();
        dbHelper = new DBHelper(this);

        rvRoutineList = findViewById(R.id.rvRoutineList);
        fabAdd = findViewById(R.id.fabAdd);
        txtNo = findViewById(R.id.txtNo);

        // Each extra is read only when its key is present, so a missing extra leaves that field's
        // default (wk_id 0, no title, isFromWorkout false).
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().get("WorkoutID") != null) {
                wk_id = getIntent().getExtras().getLong("WorkoutID");
            }
            if (getIntent().getExtras().get("WorkoutName") != null) {
                title = getIntent().getExtras().getString("WorkoutName");
                setTitle(title);
            }
            if (getIntent().getExtras().get("isFromWorkout") != null) {
                isFromWorkout = getIntent().getExtras().getBoolean("isFromWorkout", true);
            }
        }

        fabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag makes the shared dialog open in add mode.
                isRoutineEdit = false;
                routineDialog();
            }
        });

        // Loaded before the adapter is created and passed to it; the empty-state view is set from
        // this result.
        routineModelList = dbHelper.getRoutine(wk_id);
        isDataAvailable();

        routineAdapter = new RoutineAdapter(this, routineModelList, new ItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                // A long press starts selection only once; later long presses while selecting are
                // ignored, and the pressed row becomes the first selected one.
                if (!isMultiSelect) {
                    multiselect_list = new ArrayList<RoutineModel>();
                    isMultiSelect = true;

                    if (mActionMode == null) {
                        mActionMode = startActionMode(mActionModeCallback);
                        multi_select(routineModelList.get(position));
                    }
                }
            }

            @Override
            public void onClick(View view, int position) {
                // While selecting, a tap adds or removes the row.
                if (isMultiSelect) {
                    multi_select(routineModelList.get(position));
                }
            }

            @Override
            public void onItemRoutineUpdate(int pos) {
            }

            @Override
            public void onswipe() {
            }
        }, new ItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Remembering the position lets the dialog prefill from this routine and write
                // back to it.
                itemPos = position;
                isRoutineEdit = true;
                routineDialog();
            }

            @Override
            public void onswipe() {
                routineAdapter.notifyDataSetChanged();
            }

            @Override
            public void onUpdate(ArrayList<WorkoutDetailModel> newList, int workoutPosition) {
            }
        });
        routineAdapter.setFromWorkout(isFromWorkout);
        rvRoutineList.setLayoutManager(new LinearLayoutManager(this));
        // SwipeAndDragHelper drives swipe and drag for the adapter; the adapter also gets the
        // ItemTouchHelper, and the helper is attached after the adapter is set on the list.
        ItemTouchHelper.Callback callback = new SwipeAndDragHelper(routineAdapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        routineAdapter.setTouchHelper(touchHelper);
        rvRoutineList.setAdapter(routineAdapter);
        touchHelper.attachToRecyclerView(rvRoutineList);
    }

    /**
     * Toggles a routine in or out of multiselect_list and shows the count in the action mode
     * title, so selecting two rows gives "2 Selected". When the last one is removed the count is 0
     * and the action mode is finished, which runs onDestroyActionMode and leaves selection mode.
     */
    private void multi_select(RoutineModel data) {
        if (mActionMode != null) {
            if (multiselect_list.contains(data))
                multiselect_list.remove(data);
            else multiselect_list.add(data);
            if (multiselect_list.size() > 0)
                mActionMode.setTitle(multiselect_list.size() + " Selected");
            else {
                mActionMode.finish();
            }
            refreshAdapter();
        }
    }

    private void refreshAdapter() {
        routineAdapter.notifyDataSetChanged();
    }

    /**
     * Drives the selection action bar: its menu shows only delete, and ending it resets the
     * selection state through onDestroyActionMode.
     */
    private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.action_menu, menu);
            context_menu = menu;
            MenuItem doneItem = menu.findItem(R.id.action_done);
            MenuItem deleteItem = menu.findItem(R.id.action_delete);
            doneItem.setVisible(false);
            deleteItem.setVisible(true);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed here.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
            switch (item.getItemId()) {

                // Deletion asks for confirmation first; both buttons end the action mode
                // afterwards.
                case R.id.action_delete:
                    AlertDialog.Builder builder = new AlertDialog.Builder(RoutineActivity.this);
                    builder.setTitle(getResources().getString(R.string.delete));
                    builder.setMessage("Are you sure you want to delete routine?");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Each selected routine's id is passed to dbHelper.updateRoutine, and
                            // the same object is removed from the displayed list so the screen
                            // follows the stored data.
                            for (int i = 0; i < multiselect_list.size(); i++) {
                                dbHelper.updateRoutine(multiselect_list.get(i).getRt_id());
                                routineModelList.remove(multiselect_list.get(i));
                            }
                            if (routineModelList != null) {
                                // Only the empty case switches views here; a list that still has
                                // rows keeps its current visibility.
                                if (routineModelList.size() <= 0) {
                                    rvRoutineList.setVisibility(View.GONE);
                                    txtNo.setVisibility(View.VISIBLE);
                                }
                                routineAdapter.notifyDataSetChanged();
                            }
                            isUpdate = true;
                            onDestroyActionMode(actionMode);
                        }
                    });

                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            onDestroyActionMode(actionMode);
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();

                    break;
            }

            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            routineAdapter.notifyDataSetChanged();
            mActionMode = null;
            isMultiSelect = false;
            multiselect_list = new ArrayList<>();
            setTitle(title);
            mode.finish();
            refreshAdapter();
        }
    };

    /**
     * Shows the no-routines text instead of the list whenever routineModelList is empty.
     */
    private void isDataAvailable() {
        if (routineModelList.isEmpty()) {
            txtNo.setVisibility(View.VISIBLE);
            rvRoutineList.setVisibility(View.GONE);
        } else {
            txtNo.setVisibility(View.GONE);
            rvRoutineList.setVisibility(View.VISIBLE);
        }
    }

    private void setUpToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The navigation icon goes through onBackPressed so the isUpdate result is still returned.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Builds a new dialog on each call, for adding or editing a routine as isRoutineEdit chooses.
     * The day and color choices live in dayPosition and colorPosition, which the grid adapters
     * update when a cell is tapped. The save button reads them to build the stored model.
     */
    private void routineDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.routine_dialog);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.show();

        EditText etName = dialog.findViewById(R.id.etName);
        RecyclerView rvWeek = dialog.findViewById(R.id.rvWeek);
        RecyclerView rvColors = dialog.findViewById(R.id.rvColor);
        Button btnSave = dialog.findViewById(R.id.btnSave);
        FloatingActionButton fabClose = dialog.findViewById(R.id.fabClose);

        // The option lists are fetched again on each open before one entry in each is marked
        // selected.
        daysList = AppConstant.getDays();
        colorList = AppConstant.getColors();

        if (isRoutineEdit) {
            // The stored label is parsed as a 1-based number, so label "3" selects daysList index
            // 2; the color index is looked up from the routine's color code.
            int dayPos = Integer.parseInt(routineModelList.get(itemPos).getLabel()) - 1;
            dialog.findViewById(R.id.btndelete).setVisibility(View.VISIBLE);
            etName.setText(routineModelList.get(itemPos).getRt_name());
            daysList.get(dayPos).setSelected(true);
            dayPosition = dayPos;
            int color_position = AppConstant.getColorPosition(routineModelList.get(itemPos).getColor_code());
            colorList.get(color_position).setSelected(true);
            colorPosition = color_position;
        } else {
            dialog.findViewById(R.id.btndelete).setVisibility(View.GONE);
            // A new routine starts with the first day and the first color selected.
            daysList.get(0).setSelected(true);
            colorList.get(0).setSelected(true);
            dayPosition = 0;
            colorPosition = 0;
        }

        // This button is visible only in edit mode, so itemPos points at the routine being edited;
        // the routine is removed from the list and the empty-state view is checked again.
        dialog.findViewById(R.id.btndelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbHelper.updateRoutine(routineModelList.get(itemPos).getRt_id());
                routineModelList.remove(itemPos);
                isDataAvailable();
                rvRoutineList.getAdapter().notifyDataSetChanged();
                isUpdate = true;
                dialog.dismiss();
            }
        });

        daysAdapter = new DaysAdapter(this, daysList, new SendPosition() {
            @Override
            public void sendPos(int mPos, int ID) {
                // Day cells report ID 2; other IDs are ignored here.
                if (ID == 2) {
                    dayPosition = mPos;
                    daysAdapter.notifyDataSetChanged();
                }
            }
        });
        rvWeek.setLayoutManager(new GridLayoutManager(this, 4));
        rvWeek.setAdapter(daysAdapter);

        colorsAdapter = new ColorsAdapter(this, colorList, new SendPosition() {
            @Override
            public void sendPos(int mPos, int ID) {
                // Color cells report ID 1; other IDs are ignored.
                if (ID == 1) {
                    colorPosition = mPos;
                    colorsAdapter.notifyDataSetChanged();
                }
            }
        });
        rvColors.setLayoutManager(new GridLayoutManager(this, 5));
        rvColors.setAdapter(colorsAdapter);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is checked after trimming, so blank input only shows a toast, but the
                // untrimmed text is what gets stored.
                if (!etName.getText().toString().trim().isEmpty()) {
                    if (!isRoutineEdit) {
                        RoutineModel addModel = new RoutineModel();
                        // A new routine gets a fresh id and is ordered last: with three routines
                        // already listed its order_by is 3, and it is appended to the end of the
                        // list.
                        addModel.setRt_id(AppConstant.getUniqueId());
                        addModel.setWk_id(wk_id);
                        addModel.setRt_name(etName.getText().toString());
                        addModel.setLabel(daysList.get(dayPosition).getName());
                        addModel.setColor_code(colorList.get(colorPosition).getName());
                        addModel.setOrder_by(routineModelList.size());
                        dbHelper.addRoutine(addModel);
                        routineModelList.add(addModel);
                        isDataAvailable();
                        routineAdapter.notifyDataSetChanged();
                    } else {
                        // The update model keeps the routine's order_by. The list is then reloaded
                        // from the database so it matches the stored order.
                        RoutineModel updateModel = new RoutineModel();
                        updateModel.setRt_id(routineModelList.get(itemPos).getRt_id());
                        updateModel.setWk_id(wk_id);
                        updateModel.setRt_name(etName.getText().toString());
                        updateModel.setLabel(daysList.get(dayPosition).getName());
                        updateModel.setColor_code(colorList.get(colorPosition).getName());
                        updateModel.setOrder_by(routineModelList.get(itemPos).getOrder_by());
                        dbHelper.updateRoutine(updateModel);
                        if (!routineModelList.isEmpty()) {
                            routineModelList.clear();
                        }
                        routineModelList.addAll(dbHelper.getRoutine(wk_id));
                        routineAdapter.notifyDataSetChanged();
                    }
                    // Both add and edit mark the screen as changed before the dialog closes.
                    isUpdate = true;
                    dialog.dismiss();
                } else {
                    Toast.makeText(RoutineActivity.this, "Enter routine name", Toast.LENGTH_SHORT).show();
                }
            }
        });

        fabClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Returns isUpdate with result code AppConstant.ROUTINE so the caller can tell whether
        // routines changed; this replaces the default back behaviour.
        Intent intent = new Intent();
        intent.putExtra("isUpdate", isUpdate);
        setResult(AppConstant.ROUTINE, intent);
        finish();
    }
}
