/*
 * Shows the exercises logged on a chosen day, grouped by routine. onCreate runs init, which picks
 * the day from the "endTime" extra or the current time, builds a red Event for each saved workout,
 * wires the calendar and date card, and loads that day's routines. initializeUI then drops
 * routines that have no exercises and fills a spinner; choosing an entry loads that routine's
 * exercises into the list. Picking a calendar day repeats the filtering, and returning from
 * EditActivity reloads the list and drops the selected routine if it became empty.
 */
package com.galdator.gymworkout.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdator.gymworkout.Interface.ItemLongClickListener;
import com.galdator.gymworkout.R;
import com.galdator.gymworkout.adapter.RoutineExercisesAdapterHistory;
import com.galdator.gymworkout.helper.DBHelper;
import com.galdator.gymworkout.model.ExercisesModel;
import com.galdator.gymworkout.model.RoutineList;
import com.galdator.gymworkout.model.WorkoutDetailModel;
import com.galdator.gymworkout.utils.AppConstant;
import com.galdator.gymworkout.utils.AppPref;
import com.galdator.gymworkout.utils.RobotoCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HistoryActivity extends AppCompatActivity implements View.OnClickListener {

    RobotoCalendarView robotoCalendarView;
    DBHelper dbHelper;
    /**
     * Collects one red Event per saved workout time, filled in init.
     */
    ArrayList<Event> eventArrayList = new ArrayList<>();

    /**
     * Routines for the selected day. After filtering it holds only routines with exercises and
     * stays index-aligned with routineNames.
     */
    ArrayList<RoutineList> routineModelList;

    RecyclerView recyclerView;

    /**
     * Flipped only by the listener from getCalendarShowLis.
     */
    private boolean shouldShow = false;
    Toolbar toolbar;

    List<String> routineNames = new ArrayList<>();

    Spinner spinner;
    ArrayList<WorkoutDetailModel> workoutDetailModels = new ArrayList<>();
    /**
     * Selected day in epoch milliseconds. Every routine and exercise query, and the extra sent to
     * EditActivity, uses it.
     */
    long miliseconds;

    ArrayAdapter<String> adapter;
    RoutineExercisesAdapterHistory routineExercisesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        init();
        setToolbar();

        // routineModelList was loaded at the end of init, so this checks whether the starting day
        // has any routines before the spinner is built.
        if (routineModelList.size() > 0) {
            initializeUI();
        } else {
            // Frm_main is shown and then hidden at once, so it ends up gone when the starting day
            // has no routines.
            findViewById(R.id.Frm_main).setVisibility(View.VISIBLE);
            findViewById(R.id.Frm_main).setVisibility(View.GONE);
        }
    }

    /**
     * Formats an epoch-millisecond time with the given pattern in the device's default time zone
     * and locale.
     */
    public static String getDate(long milliSeconds, String dateFormat) {
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);

        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }

    private void initializeUI() {
        spinner = findViewById(R.id.spinner);
        // Both lists are cleared before the fresh query so names from an earlier day cannot
        // survive.
        routineModelList.clear();
        routineNames.clear();
        routineModelList = dbHelper.getRoutineList(miliseconds);
        // deleteid is scratch space shared with onDayClick and is refilled on each pass.
        deleteid.clear();
        // Keep only routines that have exercises on this day. routineNames and routineModelList
        // must stay index-aligned so a spinner position maps straight to a routine.
        for (int i = 0; i < routineModelList.size(); i++) {
            if (dbHelper.getEXEList(miliseconds, routineModelList.get(i).getRt_id()).size() > 0) {
                routineNames.add(routineModelList.get(i).getRt_name());
            } else {
                deleteid.add(i);
            }
        }
        // Remove routines without exercises, last index first so the others stay valid
        for (int i = deleteid.size() - 1; i >= 0; i--) {
            // The int cast makes this call remove(int index) rather than remove(Object), which
            // would look for an Integer element and remove nothing.
            routineModelList.remove((int) deleteid.get(i));
        }
        // If every routine was filtered out, the spinner and list area is hidden.
        if (routineModelList.size() == 0) {
            findViewById(R.id.lin_main).setVisibility(View.GONE);
        }
        // The adapter keeps a reference to routineNames, so later clear/add calls on that list
        // followed by notifyDataSetChanged update the spinner without a new adapter.
        adapter = new ArrayAdapter<>(getApplicationContext(), R.layout.custom_text, routineNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                spinposition = position;
                exercisesModelList = dbHelper.getEXEList(miliseconds, routineModelList.get(position).getRt_id());
                SetRecyler();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

    }

    public void init() {
        // With extras present but no "endTime" key, miliseconds keeps its current value, which is
        // 0 on first creation.
        if (getIntent() != null && getIntent().getExtras() != null) {

            if (getIntent().getExtras().get("endTime") != null) {
                miliseconds = getIntent().getExtras().getLong("endTime");
            }
        } else {
            miliseconds = System.currentTimeMillis();
        }
        TextView textView = findViewById(R.id.txt_date);

        // The label is first filled with today's date, not with miliseconds. onDayClick later
        // rewrites it with the picked day.
        textView.setText(getDate(System.currentTimeMillis(), AppConstant.getDatePattern(this)));

        dbHelper = new DBHelper(this);

        toolbar = findViewById(R.id.toolbar);
        workoutDetailModels = dbHelper.getAllWorkout();
        recyclerView = findViewById(R.id.recyclerView);
        if (workoutDetailModels.size() > 0) {
            for (int i = 0; i < workoutDetailModels.size(); i++) {
                Event event = new Event(Color.RED, workoutDetailModels.get(i).getTime(), "");
                eventArrayList.add(event);
            }
        }

        robotoCalendarView = findViewById(R.id.robotoCalendarPicker);
        robotoCalendarView.setRobotoCalendarListener(new RobotoCalendarView.RobotoCalendarListener() {
            @Override
            public void onDayClick(Date date) {

                if (date != null) {
                    miliseconds = date.getTime();
                    routineModelList = dbHelper.getRoutineList(miliseconds);
                }
                // Saving the picked day lets the date card reopen the calendar on it.
                AppPref.setPreDate(HistoryActivity.this, miliseconds);
                TextView textView = findViewById(R.id.txt_date);
                textView.setText("" + getDate(miliseconds, AppConstant.getDatePattern(HistoryActivity.this)));
                if (routineModelList.size() > 0) {
                    routineNames.clear();
                    deleteid.clear();
                    for (int i = 0; i < routineModelList.size(); i++) {
                        if (dbHelper.getEXEList(miliseconds, routineModelList.get(i).getRt_id()).size() > 0) {
                            routineNames.add(routineModelList.get(i).getRt_name());
                        } else {
                            deleteid.add(i);
                        }
                    }
                    // Remove routines without exercises, last index first so the others stay valid
                    for (int i = deleteid.size() - 1; i >= 0; i--) {
                        routineModelList.remove((int) deleteid.get(i));
                    }
                    // The spinner is built only once, the first time a day has routines. Later
                    // days reuse the adapter, which is backed by the same routineNames list
                    // refilled above, so notifying it is enough.
                    if (routineModelList.size() > 0 && spinner == null && adapter == null) {
                        initializeUI();
                    } else {
                        if (spinner != null) {
                            // Returning to the first routine keeps spinposition in range after the
                            // filtered list may have shrunk. A day with fewer routines would
                            // otherwise leave a stale index.
                            spinner.setSelection(0);
                            spinposition = 0;
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    findViewById(R.id.Frm_main).setVisibility(View.VISIBLE);
                    // lin_main, which holds the spinner and list, is shown only if some routine
                    // survived filtering.
                    findViewById(R.id.lin_main).setVisibility(routineModelList.size() > 0 ? View.VISIBLE : View.GONE);
                } else {
                    findViewById(R.id.Frm_main).setVisibility(View.GONE);
                }
                // This empties the list object the current recycler adapter holds before the
                // variable is pointed at a new query result.
                exercisesModelList.clear();

                if (routineModelList.size() > 0) {
                    // With exactly one routine, index 0 is used. Otherwise spinposition is used,
                    // which the branch above reset to 0 whenever the spinner exists.
                    if (routineModelList.size() == 1) {
                        exercisesModelList = dbHelper.getEXEList(miliseconds, routineModelList.get(0).getRt_id());
                    } else {
                        exercisesModelList = dbHelper.getEXEList(miliseconds, routineModelList.get(spinposition).getRt_id());
                    }

                    SetRecyler();
                }
                if (routineExercisesAdapter != null) {
                    routineExercisesAdapter.notifyDataSetChanged();
                }

                // A picked day closes the calendar and brings back the date bar.
                findViewById(R.id.ll_calender).setVisibility(View.GONE);
                findViewById(R.id.lldate).setVisibility(View.VISIBLE);

            }

            @Override
            public void onDayLongClick(Date date) {
            }

            @Override
            public void onRightButtonClick() {
            }

            @Override
            public void onLeftButtonClick() {
            }

        });
        findViewById(R.id.carddate).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Tapping the date card opens the calendar and hides the exercise area until a day
                // is picked.
                findViewById(R.id.ll_calender).setVisibility(View.VISIBLE);
                findViewById(R.id.lldate).setVisibility(View.GONE);
                findViewById(R.id.ll_calender).setVisibility(View.VISIBLE);
                findViewById(R.id.Frm_main).setVisibility(View.GONE);
                findViewById(R.id.spinner).setVisibility(View.VISIBLE);
                Date date = new Date();
                // A stored 0 means no day has been picked since the last back press, so the
                // calendar opens on today.
                if (AppPref.getPreDate(HistoryActivity.this) == 0) {

                    date.setTime(System.currentTimeMillis());
                    AppPref.setPreDate(HistoryActivity.this, 0);

                } else {
                    date.setTime(AppPref.getPreDate(HistoryActivity.this));

                }

                robotoCalendarView.setDate(date);
                robotoCalendarView.setDaySelected(true);
                robotoCalendarView.setDate(date);

            }
        });

        // Loads the starting day's routines. onCreate uses this list's size to decide whether to
        // build the spinner.
        routineModelList = dbHelper.getRoutineList(miliseconds);


    }

    private void setToolbar() {
        setSupportActionBar(toolbar);
        setTitle(getResources().getString(R.string.history));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @NonNull
    private View.OnClickListener getCalendarShowLis() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                findViewById(R.id.ll_calender).setVisibility(View.VISIBLE);
                findViewById(R.id.lldate).setVisibility(View.GONE);
                findViewById(R.id.ll_calender).setVisibility(View.VISIBLE);
                findViewById(R.id.Frm_main).setVisibility(View.GONE);
                findViewById(R.id.spinner).setVisibility(View.VISIBLE);
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM-yyyy");
                String format = simpleDateFormat.format(new Date());
                setTitle(format);
                shouldShow = !shouldShow;

            }
        };
    }

    @Override
    public void onBackPressed() {
        // Clearing the stored day makes the next opening of the calendar start on today.
        AppPref.setPreDate(this, 0);
        Intent intent = new Intent();
        // Sends SummaryActivity.ISDONE as true with result code AppConstant.SUMMARY so the caller
        // knows history was visited.
        intent.putExtra(SummaryActivity.ISDONE, true);
        setResult(AppConstant.SUMMARY, intent);
        super.onBackPressed();
    }

    /**
     * A new adapter is created over exercisesModelList on every call. Later in-place changes to
     * that same list need only notifyDataSetChanged.
     */
    public void SetRecyler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ItemLongClickListener itemLongClickListener = new ItemLongClickListener() {
            @Override
            public void onItemLongClick(View v, int position) {

            }

            @Override
            public void onClick(View v, int position) {
                // Passes the tapped exercise and the selected day so the editor works on the same
                // date. The reply comes back in onActivityResult under AppConstant.EXE.
                Intent intent = new Intent(HistoryActivity.this, EditActivity.class);
                intent.putExtra("Exemodel", exercisesModelList.get(position));
                intent.putExtra("TIME", miliseconds);
                startActivityForResult(intent, AppConstant.EXE);
            }

            @Override
            public void onItemRoutineUpdate(int pos) {
            }

            @Override
            public void onswipe() {
            }
        };
        routineExercisesAdapter = new RoutineExercisesAdapterHistory(this, exercisesModelList, itemLongClickListener, true);
        recyclerView.setAdapter(routineExercisesAdapter);


    }

    /**
     * Indexes of routines with no exercises, collected in ascending order and removed from the
     * end.
     */
    ArrayList<Integer> deleteid = new ArrayList<>();

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored, so an editor that returns no Intent leaves the list
        // unchanged.
        if (data != null) {
            if (requestCode == AppConstant.EXE) {
                // The list is cleared and refilled in place because routineExercisesAdapter holds
                // this same object. Reassigning the variable would leave the adapter showing old
                // rows.
                exercisesModelList.clear();

                exercisesModelList.addAll(dbHelper.getEXEList(miliseconds, routineModelList.get(spinposition).getRt_id()));
                routineExercisesAdapter.notifyDataSetChanged();
                // If the edit left the selected routine with no exercises, that routine is removed
                // and the spinner names are rebuilt from the remaining routines.
                if (exercisesModelList.size() == 0) {
                    routineNames.clear();
                    routineModelList.remove(spinposition);
                    if (routineModelList.size() == 0) {
                        // With no routines left, the whole spinner and list area is hidden.
                        findViewById(R.id.lin_main).setVisibility(View.GONE);
                    } else {
                        for (int i = 0; i < routineModelList.size(); i++) {
                            routineNames.add(routineModelList.get(i).getRt_name());
                        }
                        // Show the first remaining routine's exercises in the list the adapter
                        // already holds, and select that routine in the spinner.
                        exercisesModelList.addAll(dbHelper.getEXEList(miliseconds, routineModelList.get(0).getRt_id()));
                        spinner.setSelection(0);
                        spinposition = 0;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    /**
     * Exercises of the selected routine on the selected day. The recycler adapter shares this
     * list.
     */
    ArrayList<ExercisesModel> exercisesModelList = new ArrayList<>();
    /**
     * Mirrors the spinner's current selection and indexes routineModelList. It must be reset
     * whenever that list shrinks.
     */
    int spinposition = 0;

    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMMM- yyy", Locale.getDefault());

}
