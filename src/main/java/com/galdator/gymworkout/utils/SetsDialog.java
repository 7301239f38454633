/*
 * Shows a dialog for choosing how many sets one exercise has and editing each set's row (weight
 * and reps, or duration and distance), then hands the result to a SetsListener. The five-argument
 * constructor opens it for a new routine entry with three starting rows, and the three-argument
 * one opens it for an existing exercise using a copy of that exercise's rows. setupView links the
 * layout, both row adapters and every button. Minus and plus change the counter and the shared row
 * list together. Save checks each row, joins each column into a comma-separated string on the
 * ExercisesModel, and reports an insert or update. Callers construct the dialog and then call
 * show.
 */
package com.galdator.gymworkout.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdator.gymworkout.Interface.SetsListener;
import com.galdator.gymworkout.R;
import com.galdator.gymworkout.adapter.SubRoutineAdapter;
import com.galdator.gymworkout.adapter.SubcardioRoutineAdapter;
import com.galdator.gymworkout.model.ExercisesModel;
import com.galdator.gymworkout.model.RoutineExercisesModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class SetsDialog {
    Context context;
    ExercisesModel exercisesModel;
    /**
     * Set only by the insert constructor and written onto the model only when an insert is saved.
     */
    long wk_id;
    long rt_id;
    Button save, delete;
    Dialog dialog;
    TextView txtSets, exetitle;
    RoutineExercisesModel routineSubModel;
    SubRoutineAdapter subRoutineAdapter;
    SubcardioRoutineAdapter subcardioRoutineAdapter;
    /**
     * Both adapters are built over this one list, so any row added or removed here shows in
     * whichever adapter is attached; setupView replaces the list each time it runs.
     */
    ArrayList<RoutineExercisesModel> routineSubModelArrayList = new ArrayList<>();
    FloatingActionButton fabClose;
    ImageView mins, plus;
    SetsListener setsListener;
    RecyclerView recyclerView;
    /**
     * Picks insert or edit mode; setupView and the save handler both branch on it.
     */
    boolean isforInsert;
    /**
     * Isplus and Isminus record which counter button was pressed last, at most one of them true;
     * the close button reads them to reverse that one step.
     */
    boolean Isplus = false;
    boolean Isminus = false;
    String ex_sub;

    /**
     * Filled by save with one entry per row, then joined with commas onto the model.
     */
    String[] weightArr;
    String[] durationArr;
    String[] distanArr;
    String[] repsArr;

    /**
     * Opens the dialog for inserting a new exercise into the workout and routine given by wk_id
     * and rt_id.
     */
    public SetsDialog(Context context, ExercisesModel exercisesModel, long wk_id, long rt_id, SetsListener setsListener) {
        this.context = context;
        this.exercisesModel = exercisesModel;
        this.wk_id = wk_id;
        this.rt_id = rt_id;
        this.setsListener = setsListener;
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_routine_exersice);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
        // Must be set before setupView, which builds the insert rows only when this is true.
        isforInsert = true;
        ex_sub = AppConstant.getUniqueIdString();
        setupView();
    }

    /**
     * Adds three starting rows, matching the "3" setupView puts in the counter. Rows are built
     * with id, weight, reps, duration and distance. Custom strength exercises start at weight "40"
     * and reps "8". Other strength exercises take the exercise's own weight and reps. Cardio rows
     * get "0" weight and reps and the exercise's duration and distance.
     */
    private void setupInsertDataSet() {
        if (!exercisesModel.isCardio()) {
            if (exercisesModel.isCustom()) {
                routineSubModel = new RoutineExercisesModel(AppConstant.getUniqueIdString(), "40", "8", "0", "0");
                routineSubModelArrayList.add(routineSubModel);
                routineSubModel = new RoutineExercisesModel(AppConstant.getUniqueIdString(), "40", "8", "0", "0");
                routineSubModelArrayList.add(routineSubModel);
                routineSubModel = new RoutineExercisesModel(AppConstant.getUniqueIdString(), "40", "8", "0", "0");
                routineSubModelArrayList.add(routineSubModel);

            } else {
                routineSubModel = new RoutineExercisesModel(AppConstant.getUniqueIdString(), String.valueOf(exercisesModel.getWeight()), String.valueOf(exercisesModel.getReps()), "0", "0");
                routineSubModelArrayList.add(routineSubModel);
                routineSubModel = new RoutineExercisesModel(AppConstant.getUniqueIdString(), String.valueOf(exercisesModel.getWeight()), String.valueOf(exercisesModel.getReps()), "0", "0");
                routineSubModelArrayList.add(routineSubModel);
                routineSubModel = new RoutineExercisesModel(AppConstant.getUniqueIdString(), String.valueOf(exercisesModel.getWeight()), String.valueOf(exercisesModel.getReps()), "0", "0");
                routineSubModelArrayList.add(routineSubModel);
            }

        } else {
            routineSubModel = new RoutineExercisesModel(AppConstant.getUniqueIdString(), "0", "0", String.valueOf(exercisesModel.getDuration()), String.valueOf(exercisesModel.getDistance()));
            routineSubModelArrayList.add(routineSubModel);
            routineSubModel = new RoutineExercisesModel(AppConstant.getUniqueIdString(), "0", "0", String.valueOf(exercisesModel.getDuration()), String.valueOf(exercisesModel.getDistance()));
            routineSubModelArrayList.add(routineSubModel);
            routineSubModel = new RoutineExercisesModel(AppConstant.getUniqueIdString(), "0", "0", String.valueOf(exercisesModel.getDuration()), String.valueOf(exercisesModel.getDistance()));
            routineSubModelArrayList.add(routineSubModel);
        }

    }

    /**
     * Opens the dialog to edit an exercise that already has rows; wk_id and rt_id stay 0 because
     * the update path never writes them.
     */
    public SetsDialog(Context context, ExercisesModel exercisesModel, SetsListener setsListener) {
        this.context = context;
        this.exercisesModel = exercisesModel;
        this.setsListener = setsListener;
        isforInsert = false;
        setupView();
    }

    /**
     * Builds a new Dialog, replacing any built earlier, and wires every view from the layout. It
     * relies on isforInsert and exercisesModel being set first.
     */
    public void setupView() {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_routine_exersice);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.CENTER);
        }

        // Starts empty for insert mode. Edit mode swaps in a copy of the exercise's list below,
        // which save hands back to the exercise, so closing without saving leaves its rows as
        // they were.
        routineSubModelArrayList = new ArrayList<>();

        txtSets = dialog.findViewById(R.id.txtSets);
        mins = dialog.findViewById(R.id.mins);
        plus = dialog.findViewById(R.id.plus);
        exetitle = dialog.findViewById(R.id.exetitle);
        save = dialog.findViewById(R.id.save);
        recyclerView = dialog.findViewById(R.id.recyclerView);
        fabClose = dialog.findViewById(R.id.fabClose);
        delete = dialog.findViewById(R.id.delete);
        if (isforInsert) {
            txtSets.setText("3");
            exetitle.setText(exercisesModel.getEX_Name());
            setupInsertDataSet();
            // Delete is offered only in edit mode, since a new entry has nothing to delete yet.
            delete.setVisibility(View.GONE);
            subRoutineAdapter = new SubRoutineAdapter(context, routineSubModelArrayList);
            subcardioRoutineAdapter = new SubcardioRoutineAdapter(context, routineSubModelArrayList);
        } else {
            txtSets.setText(String.valueOf(exercisesModel.getSets()));
            exetitle.setText(exercisesModel.getEX_Name());
            delete.setVisibility(View.VISIBLE);

            routineSubModelArrayList = new ArrayList<>(exercisesModel.getRoutineSubModelArrayList());
            subRoutineAdapter = new SubRoutineAdapter(context, routineSubModelArrayList);
            subcardioRoutineAdapter = new SubcardioRoutineAdapter(context, routineSubModelArrayList);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The exercise's cardio flag alone picks which adapter draws the rows.
        if (exercisesModel.isCardio()) {
            recyclerView.setAdapter(subcardioRoutineAdapter);
        } else {
            recyclerView.setAdapter(subRoutineAdapter);
        }


        // Closing without saving reverses only the last counter press. If plus was last, the last
        // row is dropped; if minus was last, a row is added back. For example, three rows, then
        // plus, gives four, and close leaves three. The counter text is not changed, and the flags
        // are not reset.
        fabClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Isplus) {
                    if (routineSubModelArrayList.size() > 0) {
                        routineSubModelArrayList.remove(routineSubModelArrayList.size() - 1);
                    }
                } else if (Isminus) {
                    if (routineSubModelArrayList.size() > 0) {
                        // The restored row copies weight and reps from the current last row but
                        // gets "0" duration and distance, unlike plus, which copies all four
                        // values.
                        routineSubModelArrayList.add(new RoutineExercisesModel(AppConstant.getUniqueIdString(), String.valueOf(routineSubModelArrayList.get(routineSubModelArrayList.size() - 1).getTotalWeight()), String.valueOf(routineSubModelArrayList.get(routineSubModelArrayList.size() - 1).getTotalReps()), "0", "0"));
                    }

                }
                dialog.dismiss();
            }
        });

        mins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Isminus = true;
                Isplus = false;
                // Stops at 1, so the counter never goes below one set. For example, "3" becomes
                // "2" and the last row is removed. With an empty list only the counter drops.
                int sets = AppConstant.parseInteger(txtSets.getText().toString());
                if (sets > 1) {
                    sets = sets - 1;
                    txtSets.setText(String.valueOf(sets));
                    if (routineSubModelArrayList.size() > 0) {
                        routineSubModelArrayList.remove(routineSubModelArrayList.size() - 1);
                    }
                    // Both adapters are notified because either one may be the one attached.
                    subRoutineAdapter.notifyDataSetChanged();
                    subcardioRoutineAdapter.notifyDataSetChanged();
                }
            }
        });

        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Isplus = true;
                Isminus = false;
                int sets = AppConstant.parseInteger(txtSets.getText().toString());
                // Caps the counter at 99 sets.
                if (sets < 99) {
                    sets = sets + 1;
                    txtSets.setText(String.valueOf(sets));
                    if (routineSubModelArrayList.size() > 0) {
                        // A new set copies weight, reps, duration and distance from the last row.
                        // If the list is empty, the counter still goes up but no row is added.
                        routineSubModelArrayList.add(new RoutineExercisesModel(AppConstant.getUniqueIdString(), String.valueOf(routineSubModelArrayList.get(routineSubModelArrayList.size() - 1).getTotalWeight()), routineSubModelArrayList.get(routineSubModelArrayList.size() - 1).getTotalReps(), routineSubModelArrayList.get(routineSubModelArrayList.size() - 1).getDuration(), routineSubModelArrayList.get(routineSubModelArrayList.size() - 1).getDistance()));
                    }
                    subRoutineAdapter.notifyDataSetChanged();
                    subcardioRoutineAdapter.notifyDataSetChanged();
                }

            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the same model object back to the listener to remove, then closes.
                setsListener.onDeleteRoutine(exercisesModel);
                dismiss();
            }
        });

        // Checks every row before anything is written to the model. Any failing row shows a toast
        // and returns, leaving the dialog open and the listener uncalled.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sized by row count, not by the counter text; these differ when plus was pressed
                // on an empty list.
                weightArr = new String[routineSubModelArrayList.size()];
                durationArr = new String[routineSubModelArrayList.size()];
                distanArr = new String[routineSubModelArrayList.size()];
                repsArr = new String[routineSubModelArrayList.size()];
                for (int i = 0; i < routineSubModelArrayList.size(); i++) {
                    //check if it's cardio ?
                    if (!routineSubModelArrayList.get(i).getDistance().equalsIgnoreCase("0") &&
                            !routineSubModelArrayList.get(i).getDuration().equalsIgnoreCase("0")) {
                        // A row with both distance and duration other than "0" is marked cardio
                        // here, before the check below reads the flag.
                        routineSubModelArrayList.get(i).setCardio(true);
                    }
                    //check if weight or reps empty in data
                    if (routineSubModelArrayList.get(i).isCardio()) {
                        // A cardio row fails only when both distance and duration are "0".
                        if (routineSubModelArrayList.get(i).getDistance().equalsIgnoreCase("0") &&
                                routineSubModelArrayList.get(i).getDuration().equalsIgnoreCase("0")) {
                            Toast.makeText(context, "Please Enter Data", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else {
                        // These are text comparisons. A strength row fails when its weight reads
                        // exactly "0.0" or its reps read "0"; for example, weight "0.0" and reps
                        // "8" blocks the save.
                        if (routineSubModelArrayList.get(i).getTotalWeight().equalsIgnoreCase("0.0") ||
                                routineSubModelArrayList.get(i).getTotalReps().equalsIgnoreCase("0")) {
                            Toast.makeText(context, "Please Enter Data", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    weightArr[i] = String.valueOf(routineSubModelArrayList.get(i).getTotalWeight());
                    durationArr[i] = String.valueOf(routineSubModelArrayList.get(i).getDuration());
                    distanArr[i] = String.valueOf(routineSubModelArrayList.get(i).getDistance());
                    repsArr[i] = String.valueOf(routineSubModelArrayList.get(i).getTotalReps());
                }

                // A new entry gets eid "0" plus the workout and routine ids given to the
                // constructor, and the set count parsed from the counter. Each column is then
                // joined, so three weights of "40" become "40,40,40".
                if (isforInsert) {
                    exercisesModel.setEid("0");
                    exercisesModel.setWK_ID(wk_id);
                    exercisesModel.setRT_ID(rt_id);
                    exercisesModel.setSets(AppConstant.parseInteger(txtSets.getText().toString()));

                    exercisesModel.setTotalWeight(TextUtils.join(",", weightArr));
                    exercisesModel.setTotalReps(TextUtils.join(",", repsArr));
                    exercisesModel.setDistanceStr(TextUtils.join(",", distanArr));
                    exercisesModel.setDurationStr(TextUtils.join(",", durationArr));
                    // Hands this dialog's list to the model so the listener receives both the
                    // joined strings and the rows.
                    exercisesModel.setRoutineSubModelArrayList(routineSubModelArrayList);
                    setsListener.onInsertRoutine(exercisesModel);
                } else {
                    for (int i = 0; i < routineSubModelArrayList.size(); i++) {
                        weightArr[i] = String.valueOf(routineSubModelArrayList.get(i).getTotalWeight());
                        durationArr[i] = String.valueOf(routineSubModelArrayList.get(i).getDuration());
                        distanArr[i] = String.valueOf(routineSubModelArrayList.get(i).getDistance());
                        repsArr[i] = String.valueOf(routineSubModelArrayList.get(i).getTotalReps());
                    }
                    // An update changes only the set count, the joined columns and the rows,
                    // keeping the model's eid and ids.
                    exercisesModel.setSets(AppConstant.parseInteger(txtSets.getText().toString()));
                    exercisesModel.setTotalWeight(TextUtils.join(",", weightArr));
                    exercisesModel.setTotalReps(TextUtils.join(",", repsArr));
                    exercisesModel.setDistanceStr(TextUtils.join(",", distanArr));
                    exercisesModel.setDurationStr(TextUtils.join(",", durationArr));
                    exercisesModel.setRoutineSubModelArrayList(routineSubModelArrayList);
                    setsListener.onUpdateRoutine(exercisesModel);
                }
                // Reached only after every row passed the checks, so the dialog closes only on a
                // successful save.
                dismiss();
            }
        });
    }


    public void show() {
        // Guards against a missing dialog instead of failing.
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            // Dismisses only when showing, so calling this twice, as delete and save may, does
            // nothing the second time.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }


}
