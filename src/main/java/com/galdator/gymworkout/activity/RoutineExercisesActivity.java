/*
 * Shows the exercises of one routine, picked by the workout and routine ids passed in the
 * launching intent, and drives a workout session over them. The list is loaded from DBHelper into
 * exercisesModelList, which is the same list the adapter shows. A long press opens a contextual
 * action mode for multi-select delete, which removes rows from the database and renumbers the
 * order of the rest. Start, Resume and Start over create or reuse a workout log and open the
 * session screen. That screen's result sets IS_running, restarts the ticking clock and switches
 * the Start or Finish panels. Finish works out the elapsed time and opens the summary, and a
 * completed summary leads on to history.
 */
package com.galdator.gymworkout.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdator.gymworkout.Interface.ItemLongClickListener;
import com.galdator.gymworkout.R;
import com.galdator.gymworkout.adapter.RoutineExercisesAdapter;
import com.galdator.gymworkout.helper.DBHelper;
import com.galdator.gymworkout.model.ExercisesModel;
import com.galdator.gymworkout.model.WorkoutLogModel;
import com.galdator.gymworkout.utils.AppConstant;
import com.galdator.gymworkout.utils.RoutineExeriseListData;
import com.galdator.gymworkout.utils.SwipeAndDragHelper;

import java.util.ArrayList;

public class RoutineExercisesActivity extends AppCompatActivity{

    Toolbar toolbar;
    RecyclerView rvExercisesList;
    RoutineExercisesAdapter routineExercisesAdapter;
    ArrayList<ExercisesModel> exercisesModelList;
    ArrayList<WorkoutLogModel> workoutLogModelList;
    DBHelper dbHelper;
    boolean isFromWorkout = false;
    String title;
    /**
     * Only ever reset to 0 here, when the action mode ends.
     */
    int flag = 0;
    /**
     * 1 means a session is running for this routine: Finish and the clock are shown and Back asks
     * for confirmation. Any other value means the Start panel is shown.
     */
    int IS_running;
    public boolean isMultiSelect = false;
    /**
     * The exercises picked while the action mode is open. A long press replaces it with a fresh
     * list, and ending the mode clears it.
     */
    public ArrayList<ExercisesModel> multiselect_list;
    private ActionMode mActionMode;
    Menu context_menu;

    /**
     * Workout and routine ids read from the intent extras; they key every database query and every
     * intent this screen sends.
     */
    long wk_id;
    long rt_id;

    TextView txtNoData;

    /**
     * Drives the multi-select delete mode. mActionMode is non-null exactly while the mode is open,
     * and multi_select does nothing when it is null.
     */
    private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {

        // Called when the action mode is created; startActionMode() was called
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Inflate a menu resource providing context menu items
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.action_menu, menu);
            context_menu = menu;

            // The shared menu has both items; only Delete applies here.
            MenuItem itemdone = menu.findItem(R.id.action_done);
            MenuItem delete = menu.findItem(R.id.action_delete);

            itemdone.setVisible(false);
            delete.setVisible(true);


            // Returning true lets the action mode start.
            return true;
        }


        // Called when the user selects a contextual menu item
        @Override
        public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {

                case R.id.action_delete:

                    // Nothing is deleted until the user confirms. Either button ends the action
                    // mode.
                    AlertDialog.Builder builder = new AlertDialog.Builder(RoutineExercisesActivity.this);
                    builder.setTitle(getResources().getString(R.string.delete));
                    builder.setMessage("Are you sure you want to delete exercises?");

                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {


                            // For each selected exercise this deletes its routine rows and its
                            // main row. When a workout log is open, it also deletes that log's
                            // workout entries for each sub-item, keyed by the sub-item's eid. The
                            // item is then taken out of the shown list.
                            for (int i = 0; i < multiselect_list.size(); i++) {

                                dbHelper.deleteRoutineExercises(multiselect_list.get(i).getEXE_ID());
                                dbHelper.deleteExerciseMain(multiselect_list.get(i).getEXE_ID());

                                if (workoutLogModelList.size() > 0 && multiselect_list.get(i).getRoutineSubModelArrayList() != null) {
                                    for (int j = 0; j < multiselect_list.get(i).getRoutineSubModelArrayList().size(); j++) {
                                        dbHelper.deleteWorkout(workoutLogModelList.get(0).getWlogID(), multiselect_list.get(i).getRoutineSubModelArrayList().get(j).getEid());
                                    }
                                }
                                exercisesModelList.remove(multiselect_list.get(i));

                            }

                            // Rewrites the stored order of the remaining exercises as their list
                            // positions 0..n-1. Example: A, B, C with B deleted gives A=0 and C=1,
                            // so the database order matches what the user sees.
                            for (int i = 0; i < exercisesModelList.size(); i++) {
                                dbHelper.updateExerciseMain(wk_id, rt_id, exercisesModelList.get(i).getEXE_ID(), i);
                                dbHelper.updateRoutineExe(exercisesModelList.get(i).getEXE_ID(), i);
                            }

                            // With no exercises left, the open log is deleted and the screen goes
                            // back to the not-running state with the Start panel and the routine
                            // title.
                            if (exercisesModelList.size() == 0) {
                                if (workoutLogModelList.size() > 0) {
                                    dbHelper.deleteworkoutlog(workoutLogModelList.get(0).getWlogID());
                                }
                                IS_running = 0;
                                findViewById(R.id.llStart).setVisibility(View.VISIBLE);
                                findViewById(R.id.llFinish).setVisibility(View.GONE);
                                findViewById(R.id.llhour).setVisibility(View.GONE);
                                findViewById(R.id.llstartcancle).setVisibility(View.GONE);
                                setTitle(title);
                            }

                            if (exercisesModelList != null) {
                                if (exercisesModelList.isEmpty()) {
                                    rvExercisesList.setVisibility(View.GONE);
                                    txtNoData.setVisibility(View.VISIBLE);
                                } else {
                                    routineExercisesAdapter.notifyDataSetChanged();
                                }
                            } else {
                                rvExercisesList.setVisibility(View.GONE);
                                txtNoData.setVisibility(View.VISIBLE);
                            }

                            // Called directly so the selection and the flags are cleared at once.
                            onDestroyActionMode(mode);

                        }
                    });

                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.cancel();
                            onDestroyActionMode(mode);
                        }
                    });

                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();

                    return true;

                default:
                    return false;
            }
        }

        // Called when the user exits the action mode
        @Override
        public void onDestroyActionMode(ActionMode mode) {

            // Clears every piece of selection state so the next long press starts fresh.
            mActionMode = null;
            isMultiSelect = false;
            multiselect_list.clear();
            flag = 0;
            mode.finish();
            // While a log is open the title is left as it is, because the running layout shows the
            // clock instead.
            if (workoutLogModelList.size() == 0) {
                setTitle(title);
            }

            for (int i = 0; i < exercisesModelList.size(); i++) {
                exercisesModelList.get(i).setIsselected(false);
            }

            // An empty routine cannot hold a session, so the clock is stopped and the log list
            // emptied.
            if (exercisesModelList.size() == 0) {

                findViewById(R.id.llFinish).setVisibility(View.GONE);
                findViewById(R.id.llStart).setVisibility(View.VISIBLE);
                handler.removeCallbacks(clockRunnable);
                workoutLogModelList.clear();
                findViewById(R.id.llhour).setVisibility(View.GONE);
            }
            refreshAdapter();

        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // The menu never changes after it is created, so false tells the framework nothing was
            // updated.
            return false;
        }
    };
    /**
     * Scratch values for clockRunnable: elapsed milliseconds and the split into hours, minutes and
     * seconds.
     */
    long update = 0;
    int Hour = 0;
    int Seconds = 0;
    int Minutes = 0;
    int Miliseconds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init looks up its views.
        setContentView(R.layout.activity_routine_exerciese);
        setUpToolbar();
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The add menu appears only when the screen was not opened from a workout. In that mode,
        // row taps and Start also do nothing.
        if (!isFromWorkout) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.add_exercises_menu, menu);
        }

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        // Opens the exercise picker with this routine's ids. Any open selection ends first. The
        // exercises picked come back under ROUTINE_WORKOUT in onActivityResult and are appended
        // there.
        if (item.getItemId() == R.id.add) {
            Intent intent = new Intent(this, ExerciseActivity.class);
            selectExercises(intent);
            if (mActionMode != null) {
                mActionModeCallback.onDestroyActionMode(mActionMode);
            }
            startActivityForResult(intent, AppConstant.ROUTINE_WORKOUT);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts a new log with a fresh unique id, the current time as its start and the running flag
     * set to 1. It is saved and becomes the only entry in workoutLogModelList. It does nothing
     * when the routine has no exercises.
     */
    private void addWorkoutLog() {
        if (exercisesModelList.size() == 0) {
            return;
        }
        WorkoutLogModel workoutLogModel = new WorkoutLogModel();
        workoutLogModel.setWlogID(AppConstant.getUniqueId());
        workoutLogModel.setWkID(wk_id);
        workoutLogModel.setRtID(rt_id);
        workoutLogModel.setStartTime(System.currentTimeMillis());
        workoutLogModel.setIsRunning(1);
        workoutLogModel.setNotes("");
        dbHelper.addWorkoutLog(workoutLogModel);
        workoutLogModelList.clear();
        workoutLogModelList.add(workoutLogModel);
    }

    @SuppressLint("RestrictedApi")
    private void init() {
        dbHelper = new DBHelper(this);
        handler = new Handler();
        exercisesModelList = new ArrayList<>();
        workoutLogModelList = new ArrayList<>();
        rvExercisesList = findViewById(R.id.rvExercisesList);
        multiselect_list = new ArrayList<>();
        txtNoData = findViewById(R.id.txtNo);

        // Each extra is read only when present, so missing keys keep the field defaults. "Title"
        // is read after "RoutineName", so it wins when both are sent.
        if (getIntent() != null && getIntent().getExtras() != null) {

            if (getIntent().getExtras().get("RT_ID") != null) {
                rt_id = getIntent().getExtras().getLong("RT_ID");
            }
            if (getIntent().getExtras().get("WK_ID") != null) {
                wk_id = getIntent().getExtras().getLong("WK_ID");
            }
            if (getIntent().getExtras().get("RoutineName") != null) {
                title = getIntent().getExtras().getString("RoutineName");
            }
            if (getIntent().getExtras().get("isFromWorkout") != null) {
                isFromWorkout = getIntent().getExtras().getBoolean("isFromWorkout", false);
            }
            if (getIntent().getExtras().get("Title") != null) {
                title = getIntent().getExtras().getString("Title");
            }
            if (getIntent().getExtras().get("IS_running") != null) {
                IS_running = getIntent().getExtras().getInt("IS_running");
            }
        }

        // A running session on entry marks the next session launch as a resume and shows the
        // Resume / Start over panel in place of Start.
        if (IS_running == 1) {
            isResume = true;
            findViewById(R.id.llStart).setVisibility(View.GONE);
            findViewById(R.id.llstartcancle).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.llStart).setVisibility(View.VISIBLE);
            findViewById(R.id.llstartcancle).setVisibility(View.GONE);
        }

        setTitle(title);

        // Start makes a new log before opening the session.
        findViewById(R.id.llStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isResume = false;
                addWorkoutLog();
                DoOnStart();
            }
        });

        // Resume keeps the existing log and only reopens the session.
        findViewById(R.id.Frm_resume).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isResume = false;
                DoOnStart();
            }
        });

        // Start over deletes the current log, if any, and then makes a new one, so only one log is
        // open for the routine.
        findViewById(R.id.Frm_startover).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isResume = false;
                if (workoutLogModelList.size() > 0) {
                    dbHelper.deleteworkoutlog(workoutLogModelList.get(0).getWlogID());
                }
                addWorkoutLog();
                DoOnStart();
            }
        });


        // addData replaces exercisesModelList with a new list, so it must run before the adapter
        // is built on that list. Later updates change the list in place so the adapter keeps
        // seeing it.
        addData();

        // Replaces the empty list made above with the log currently stored for this routine.
        workoutLogModelList = dbHelper.getCurrentWorkout(rt_id, wk_id);

        routineExercisesAdapter = new RoutineExercisesAdapter(this, exercisesModelList, new ItemLongClickListener() {
            @Override
            public void onClick(View view, int position) {

                // While selecting, a tap toggles the row. Otherwise it ends any selection, stops
                // the clock and opens the session at the tapped position, passing isResume along.
                if (isMultiSelect) {
                    multi_select(exercisesModelList.get(position));
                } else if (!isFromWorkout) {
                    if (mActionMode != null) {
                        mActionModeCallback.onDestroyActionMode(mActionMode);
                    }
                    if (clockRunnable != null) {
                        handler.removeCallbacks(clockRunnable);
                    }


                    Intent intent = new Intent(RoutineExercisesActivity.this, WorkoutActivitysession.class);
                    intent.putExtra("WK_ID", wk_id);
                    intent.putExtra("RT_ID", rt_id);
                    intent.putExtra("POSITION", position);
                    intent.putExtra("IsnotfromStart", true);
                    intent.putExtra("isResume", isResume);
                    intent.putParcelableArrayListExtra("ExercisesList", exercisesModelList);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intent, AppConstant.ROUTINE_EXERCISES);
                }
            }

            @Override
            public void onItemLongClick(View itemView, int position) {
                // A long press starts selection only once; later long presses during selection are
                // ignored.
                if (!isMultiSelect) {
                    multiselect_list = new ArrayList<ExercisesModel>();
                    isMultiSelect = true;
                    if (mActionMode == null) {
                        mActionMode = startActionMode(mActionModeCallback);
                    }
                    multi_select(exercisesModelList.get(position));
                }
            }

            // Reordering or swiping a row ends any open selection.
            @Override
            public void onItemRoutineUpdate(int position) {
                if (mActionMode != null) {
                    mActionModeCallback.onDestroyActionMode(mActionMode);
                }
            }

            @Override
            public void onswipe() {
                if (mActionMode != null) {
                    mActionModeCallback.onDestroyActionMode(mActionMode);
                }
            }
        }, false);
        rvExercisesList.setLayoutManager(new LinearLayoutManager(this));

        // The adapter is given the touch helper as well as being attached to it.
        SwipeAndDragHelper swipeAndDragHelper = new SwipeAndDragHelper(routineExercisesAdapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(swipeAndDragHelper);

        routineExercisesAdapter.setTouchHelper(touchHelper);

        rvExercisesList.setAdapter(routineExercisesAdapter);
        touchHelper.attachToRecyclerView(rvExercisesList);

        // Does nothing when no log is open.
        findViewById(R.id.llFinish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                endTime = System.currentTimeMillis();

                String STRMinutes = "0", STRSeconds = "0", STRHour = "0";

                if (workoutLogModelList.size() > 0) {

                    // Formats elapsed time as HH:MM:SS, padding each part to two digits. Example:
                    // 3,725,000 ms gives 1 h, 62 % 60 = 2 min and 3725 % 60 = 5 s, which shows as
                    // "01:02:05". Hours wrap at 24, so 25 hours shows "01".
                    long difference = endTime - workoutLogModelList.get(0).getStartTime();

                    STRHour = String.valueOf((int) (difference / (1000 * 60 * 60) % 24));
                    STRMinutes = String.valueOf((int) (difference / (1000 * 60) % 60));
                    STRSeconds = String.valueOf((int) (difference / 1000 % 60));

                    if (STRHour.length() < 2) {
                        STRHour = "0" + STRHour;
                    }

                    if (STRMinutes.length() < 2) {
                        STRMinutes = "0" + STRMinutes;
                    }

                    if (STRSeconds.length() < 2) {
                        STRSeconds = "0" + STRSeconds;
                    }


                    durationTime = STRHour + ":" + STRMinutes + ":" + STRSeconds;
                    if (durationTime != null && durationTime.length() > 0) {
                        duration = durationTime;
                    }

                    if (mActionMode != null) {
                        mActionModeCallback.onDestroyActionMode(mActionMode);
                    }
                    // The summary gets the log id, the duration and the routine ids. A completed
                    // summary comes back under SUMMARY.
                    Intent intent = new Intent(RoutineExercisesActivity.this, SummaryActivity.class);
                    intent.putExtra("WLOG_ID", workoutLogModelList.get(0).getWlogID());
                    intent.putExtra("Duration", duration);
                    intent.putExtra("Routinename", title);
                    intent.putExtra("RT_ID", workoutLogModelList.get(0).getRtID());
                    intent.putExtra("WK_ID", wk_id);
                    intent.putExtra("RT_NAME", title);

                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intent, AppConstant.SUMMARY);
                }
            }
        });

    }


    /**
     * Opens the session from its first exercise, marked IsFROMSTART, with the full list. When the
     * list is empty it only shows a toast, and it does nothing when the screen was opened from a
     * workout.
     */
    public void DoOnStart() {
        if (!isFromWorkout) {
            if (exercisesModelList.size() > 0) {
                if (mActionMode != null) {
                    mActionModeCallback.onDestroyActionMode(mActionMode);
                }
                Intent intent = new Intent(this, WorkoutActivitysession.class);
                intent.putExtra("WK_ID", wk_id);
                intent.putExtra("RT_ID", rt_id);
                intent.putExtra("IsFROMSTART", true);
                intent.putParcelableArrayListExtra("ExercisesList", exercisesModelList);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, AppConstant.ROUTINE_EXERCISES);
            } else {
                Toast.makeText(RoutineExercisesActivity.this, "Enter Exercise", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fills the picker intent with this routine's ids, title and the current exercise count as
     * ROUTINE_LAST_ORDER.
     */
    private void selectExercises(Intent intent) {
        intent.putExtra("SelectExercise", true);
        intent.putExtra("WK_ID", wk_id);
        intent.putExtra("RT_ID", rt_id);
        intent.putExtra("Title", title);
        intent.putExtra(AppConstant.ROUTINE_LAST_ORDER, exercisesModelList.size());
    }

    private void addData() {
        // Loads the routine's exercises from the database and switches between the list and the
        // empty-state text.
        exercisesModelList = dbHelper.getRoutineExercises(wk_id, rt_id);
        isDataAvaliable();
    }

    private void setUpToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The toolbar arrow goes through onBackPressed so that a running session still asks for
        // confirmation.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });
    }

    long milisecondTime, workoutStartTime = 0l, endTime;
    String duration, durationTime;
    Handler handler;

    /**
     * Ticks once a second while a session is running. It is started only from onActivityResult and
     * stopped by removeCallbacks.
     */
    public Runnable clockRunnable = new Runnable() {

        @SuppressLint("DefaultLocale")
        public void run() {
            // Elapsed time is measured from workoutStartTime, which holds the "TIME" value returned
            // by the session screen. It uses the same HH:MM:SS split as Finish.
            milisecondTime = System.currentTimeMillis() - workoutStartTime;

            update = milisecondTime;

            Seconds = (int) (update / 1000);
            Hour = (int) (update / (1000 * 60 * 60)% 24);
            Minutes = (int) (update / (1000 * 60) % 60);
            Seconds = (int) (update / 1000) % 60;

            Miliseconds = (int) (update % 1000);

            // Single-digit values get a leading zero, for example 7 shows as "07".
            if (Integer.toString(Hour).length() < 2) {

                TextView txt_hour = findViewById(R.id.txt_hour);
                txt_hour.setText(String.format("0%d", Hour));

            } else {
                TextView txt_hour = findViewById(R.id.txt_hour);
                txt_hour.setText(String.valueOf(Hour));

            }

            if (Integer.toString(Minutes).length() < 2) {

                TextView txt_minute = findViewById(R.id.txt_minute);
                txt_minute.setText(String.format("0%d", Minutes));

            } else {
                TextView txt_minute = findViewById(R.id.txt_minute);
                txt_minute.setText(String.valueOf(Minutes));

            }

            if (Integer.toString(Seconds).length() < 2) {

                TextView txt_second = findViewById(R.id.txt_second);
                txt_second.setText(String.format("0%d", Seconds));

            } else {
                TextView txt_second = findViewById(R.id.txt_second);
                txt_second.setText(String.valueOf(Seconds));

            }

            Log.d("TIMERoutine","TIMERoutine"+Hour+" : "+Minutes+" : "+Seconds);

            // Reposts itself every second until removeCallbacks(clockRunnable) is called.
            handler.postDelayed(this, 1000);


        }

    };

    @Override
    public void onBackPressed() {

        // Leaving during a running session asks first. OK deletes the open log, stops the clock
        // and closes the screen. The duration is computed the same way as Finish and kept in the
        // fields.
        if (IS_running == 1) {

            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("Exit Workout session ?");
            alertDialog.setMessage("Exiting will remove all data that has logged for this workout session.");
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    long difference = 0;
                    String STRMinutes = "0", STRSeconds = "0", STRHour = "0";


                    endTime = System.currentTimeMillis();

                    if (workoutLogModelList.size() > 0) {


                        difference = endTime - workoutLogModelList.get(0).getStartTime();

                        STRHour = String.valueOf((int) (difference / (1000 * 60 * 60) % 24));
                        STRMinutes = String.valueOf((int) (difference / (1000 * 60) % 60));
                        STRSeconds = String.valueOf((int) (difference / 1000 % 60));

                        if (STRHour.length() < 2) {
                            STRHour = "0" + STRHour;
                        }

                        if (STRMinutes.length() < 2) {
                            STRMinutes = "0" + STRMinutes;
                        }

                        if (STRSeconds.length() < 2) {
                            STRSeconds = "0" + STRSeconds;
                        }


                        durationTime = STRHour + ":" + STRMinutes + ":" + STRSeconds;
                        if (durationTime != null && durationTime.length() > 0) {
                            duration = durationTime;
                        }

                        dbHelper.deleteworkoutlog(workoutLogModelList.get(0).getWlogID());

                    }

                    handler.removeCallbacks(clockRunnable);
                    finish();

                }
            });
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Continue workout", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();

        } else {
            // Without a running session Back closes the screen directly.
            super.onBackPressed();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The clock reposts itself, so it is removed when the screen goes by any way.
        handler.removeCallbacks(clockRunnable);
        super.onDestroy();
    }

    /**
     * Works only while the action mode is open. It toggles the exercise in or out of the selection
     * and shows the count, for example "2 Selected". Removing the last one finishes the mode. The
     * row is redrawn so the adapter can reflect the change.
     */
    public void multi_select(ExercisesModel exercisesModel) {
        if (mActionMode != null) {
            exercisesModel.setExePassed(true);
            if (multiselect_list.contains(exercisesModel))
                multiselect_list.remove(exercisesModel);
            else
                multiselect_list.add(exercisesModel);

            if (multiselect_list.size() > 0)
                mActionMode.setTitle(multiselect_list.size() + " Selected");
            else
                mActionMode.finish();

            refreshAdapter();
        }
    }


    public void refreshAdapter() {
        routineExercisesAdapter.notifyDataSetChanged();
    }

    /**
     * True when the screen opened on a running session and the user has not yet pressed Start,
     * Resume or Start over. It is passed to the session screen on row taps.
     */
    boolean isResume = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The routine-picker and session results are handled only when data came back.
        if (data != null) {
            if (requestCode == AppConstant.ROUTINE_WORKOUT) {

                if (exercisesModelList != null) {
                    // Appends the picked exercises to the shown list, then clears the shared
                    // static list the picker used.
                    exercisesModelList.addAll(data.getParcelableArrayListExtra(AppConstant.EXERCISE_MODEL_LIST));
                }
                routineExercisesAdapter.notifyDataSetChanged();
                isDataAvaliable();
                RoutineExeriseListData.routineExercisesModelArrayList.clear();
            }
            if (requestCode == AppConstant.ROUTINE_EXERCISES) {
                // The session returns its start time in "TIME", which becomes the clock's base. If
                // it is missing, the base is 0.
                workoutStartTime = data.getLongExtra("TIME",0);
                // IS_UPDATE reloads the list in place so the adapter keeps the same list.
                if (data.getBooleanExtra("IS_UPDATE", false)) {
                    exercisesModelList.clear();
                    exercisesModelList.addAll(dbHelper.getRoutineExercises(wk_id, rt_id));
                    routineExercisesAdapter.notifyDataSetChanged();
                }

                // IS_CHANGE marks the session as running and restarts this screen's ticking; a
                // clock still ticking is stopped first, so at most one runs.
                handler.removeCallbacks(clockRunnable);
                if(data.getBooleanExtra("IS_CHANGE",false)){
                    handler.postDelayed(clockRunnable, 1000);
                    IS_running = 1;
                }else{
                    IS_running = 0;
                }

                data.getBooleanExtra("IS_TimerStart", false);
            }
        }

        // A completed summary stops the clock, opens history with the summary's endTime and closes
        // this screen.
        if (requestCode == AppConstant.SUMMARY) {
            if (data != null) {
                if (data.getBooleanExtra(SummaryActivity.ISDONE, false)) {
                    handler.removeCallbacks(clockRunnable);
                    Intent intent = new Intent(this, HistoryActivity.class);
                    intent.putExtra("endTime",data.getLongExtra("endTime",0));
                    startActivity(intent);
                    finish();
                }
            }
        }

        // Runs after every result, even when data is null, so the panels always match IS_running.
        // While running the title is cleared and the clock row shown.
        if (IS_running == 1) {
            findViewById(R.id.llStart).setVisibility(View.GONE);
            findViewById(R.id.llstartcancle).setVisibility(View.GONE);
            findViewById(R.id.llFinish).setVisibility(View.VISIBLE);
            findViewById(R.id.llhour).setVisibility(View.VISIBLE);
            setTitle(null);
        } else {
            findViewById(R.id.llStart).setVisibility(View.VISIBLE);
            findViewById(R.id.llFinish).setVisibility(View.GONE);
            findViewById(R.id.llhour).setVisibility(View.GONE);
            setTitle(title);
        }

    }

    /**
     * Shows the list when it has items and the "no data" text when it is empty.
     */
    public void isDataAvaliable() {
        if (exercisesModelList.size() > 0) {
            rvExercisesList.setVisibility(View.VISIBLE);
            txtNoData.setVisibility(View.GONE);
        } else {
            rvExercisesList.setVisibility(View.GONE);
            txtNoData.setVisibility(View.VISIBLE);
        }
    }


}
