/*
 * Loads the workouts from DBHelper into workoutModelList and hands that list to WorkoutAdapter
 * together with the click callbacks. The add dialog and the routine result change workoutModelList
 * in place and then notify the adapter. Tapping a name opens RoutineActivity for a result, and an
 * update reported from there reloads the list. This class only ever sets isUpdate to true, never
 * back to false, and onBackPressed returns it with the result code WORKOUT.
 */
package com.galdator.gymworkout.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdator.gymworkout.Interface.ItemClickListener;
import com.galdator.gymworkout.Interface.SingleCheck;
import com.galdator.gymworkout.R;
import com.galdator.gymworkout.adapter.WorkoutAdapter;
import com.galdator.gymworkout.helper.DBHelper;
import com.galdator.gymworkout.model.WorkoutDetailModel;
import com.galdator.gymworkout.model.WorkoutModel;
import com.galdator.gymworkout.utils.AppConstant;
import com.galdator.gymworkout.utils.SwipeAndDragHelper;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

/**
 * Manage workouts: lists every workout, adds new ones, and opens a workout's routines in
 * RoutineActivity. Editing, deleting and the favourite are handled by WorkoutAdapter, which sets
 * isUpdate when the home screen must reload. Pressing back always returns the "isUpdate" extra.
 */
public class WorkoutPlanActivity extends AppCompatActivity {

    Toolbar toolbar;
    RecyclerView rvWorkoutList;
    FloatingActionButton fabAdd;
    WorkoutAdapter workoutAdapter;
    /**
     * Changed in place, never reassigned after init, so it stays the same object that was passed
     * to the adapter.
     */
    ArrayList<WorkoutModel> workoutModelList;
    DBHelper dbHelper;

    /**
     * Starts false; once any change marks it, back reports true for the rest of this screen's
     * life.
     */
    public boolean isUpdate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workout_plan);
        setUpToolbar();
        init();
    }

    private void setUpToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void init() {
        dbHelper = new DBHelper(this);
        rvWorkoutList = findViewById(R.id.rvWorkoutList);
        fabAdd = findViewById(R.id.fabAdd);

        // Read once here; later changes come from the add dialog and from onActivityResult.
        workoutModelList = dbHelper.getWorkout();

        // Only the SingleCheck callback below does any work; the ItemClickListener methods are
        // empty, so events reported through them change nothing on this screen.
        workoutAdapter = new WorkoutAdapter(this, workoutModelList, new ItemClickListener() {
            @Override
            public void onClick(View view, int position) {
            }

            @Override
            public void onUpdate(ArrayList<WorkoutDetailModel> arrayList, int pos) {
            }

            @Override
            public void onswipe() {
            }
        }, new SingleCheck() {
            @Override
            public void onClick(View view, int pos) {
                // The adapter reports both the name tap and the favourite tap here.
                if (view.getId() == R.id.llName) {
                    // Started for a result so that routine changes come back through
                    // onActivityResult with the ROUTINE request code.
                    Intent intent = new Intent(WorkoutPlanActivity.this, RoutineActivity.class);
                    intent.putExtra("WorkoutID", workoutModelList.get(pos).getWk_id());
                    intent.putExtra("WorkoutName", workoutModelList.get(pos).getWk_name());
                    intent.putExtra("isFromWorkout", true);
                    startActivityForResult(intent, AppConstant.ROUTINE);
                } else {
                    // Any tap other than the name is taken as the favourite change, which needs
                    // the home screen to reload.
                    isUpdate = true;
                    workoutAdapter.selectedItem();
                }
            }
        }, true);

        rvWorkoutList.setLayoutManager(new LinearLayoutManager(this));
        ItemTouchHelper touchHelper = new ItemTouchHelper(new SwipeAndDragHelper(workoutAdapter));
        // Gives the adapter the same helper that is attached to the list below.
        workoutAdapter.setTouchHelper(touchHelper);
        rvWorkoutList.setAdapter(workoutAdapter);
        // Attached after the adapter is set, so the helper works on the adapter already in place.
        touchHelper.attachToRecyclerView(rvWorkoutList);

        fabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addWorkoutDialog();
            }
        });
    }

    private void addWorkoutDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_add_workout);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // Full width and wrapped height, centred on the screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.show();

        EditText et_name = dialog.findViewById(R.id.et_name);
        Button btnSave = dialog.findViewById(R.id.btnSave);
        FloatingActionButton fabClose = dialog.findViewById(R.id.fabClose);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a blank name is rejected; the name is stored untrimmed, and a name already
                // in use is accepted.
                if (et_name.getText().toString().trim().isEmpty()) {
                    Toast.makeText(WorkoutPlanActivity.this, "Enter workout name", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A new workout goes last and is not the favourite.
                WorkoutModel model = new WorkoutModel(AppConstant.getUniqueId(), et_name.getText().toString(), false, workoutModelList.size());
                // Saved to the database first, then appended to the list so the new row shows
                // without a reload; with 3 workouts listed, it gets 3 as its last argument.
                dbHelper.addWorkout(model);
                workoutModelList.add(model);
                workoutAdapter.notifyDataSetChanged();
                // Dismissed only after a successful save; a blank name keeps the dialog open.
                dialog.dismiss();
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
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Routine changes show in the workouts' routine names and on the home screen.
        if (requestCode == AppConstant.ROUTINE && data != null && data.getBooleanExtra("isUpdate", false)) {
            // Reached only when the routine screen returns an intent whose isUpdate extra is true;
            // a null intent leaves the list as it is.
            isUpdate = true;
            // Cleared and refilled instead of reassigned, so the list given to the adapter is the
            // one that gets the new rows.
            workoutModelList.clear();
            workoutModelList.addAll(dbHelper.getWorkout());
            workoutAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("isUpdate", isUpdate);
        // The result code is AppConstant.WORKOUT, not RESULT_OK, and this intent is sent on every
        // back, with isUpdate true or false.
        setResult(AppConstant.WORKOUT, intent);
        finish();
    }
}
