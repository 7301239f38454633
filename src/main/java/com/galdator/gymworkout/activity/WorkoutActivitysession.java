/*
 * Runs a workout session screen that pages through the exercises passed in the intent, one
 * workoutSession fragment per page, and shows two clocks. Init reads the intent extras and the
 * stored workout log to pick the toolbar clock's start time and decide whether clockRunnable
 * ticks, then reloads each exercise's sub-list for the log id from DBHelper and attaches the
 * pager. The menu opens a stopwatch dialog whose buttons drive runnable through startTimer, with
 * paused time kept in timeSwapBuff. Both tickers repost themselves every second on one handler and
 * share the Hour, Minutes, Seconds, update and milisecondTime fields, recomputing them on each
 * tick before drawing. On back, both tickers are removed and the timer flag, start time, update
 * flag and exercise list go back to the caller as the activity result.
 */
package com.galdator.gymworkout.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galdator.gymworkout.R;
import com.galdator.gymworkout.fragment.workoutSession;
import com.galdator.gymworkout.helper.DBHelper;
import com.galdator.gymworkout.model.ExercisesModel;
import com.galdator.gymworkout.model.WorkoutLogModel;
import com.galdator.gymworkout.utils.AppConstant;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

import java.util.ArrayList;

public class WorkoutActivitysession extends AppCompatActivity {

    DBHelper dbHelper;
    Toolbar toolbar;
    TextView txt_hour, txt_second, txt_minute, txtSecond, txtMinute, txtHours;
    LinearLayout llHour;
    ArrayList<ExercisesModel> exercisesList;
    MyPagerAdapter adapterViewPager;
    /**
     * Created in onCreate with no looper argument, so it uses the main thread's looper, and both
     * tickers may set view text directly.
     */
    Handler handler;
    long wk_id, rt_id;
    ArrayList<WorkoutLogModel> workoutLogModelList;
    ImageView ivBack;
    int Miliseconds;
    /**
     * startTime is when the current stopwatch run began, and timeSwapBuff holds the milliseconds
     * banked by earlier runs before each pause. workoutStartTime is the epoch-millisecond start of
     * the workout shown in the toolbar.
     */
    long wlog_id = 0, milisecondTime, startTime, timeSwapBuff, workoutStartTime;
    boolean isFromStart, IsnotfromStart = false, isResume = false;
    /**
     * Stays -1 when the intent has no POSITION extra.
     */
    int pos = -1;
    /**
     * Set true only where Init posts clockRunnable, and returned to the caller as IS_CHANGE.
     */
    public boolean isTimerStart = false;
    /**
     * Written by both tickers, but each tick recomputes them from the clock before drawing, so
     * neither ticker reads values left by the other.
     */
    int Hour = 0, Seconds = 0, Minutes = 0;
    long update = 0;
    public Runnable runnable = new Runnable() {

        public void run() {

            milisecondTime = System.currentTimeMillis() - startTime;

            // Banked time plus the current run, e.g. 5000 ms banked and a run started 3000 ms ago
            // gives 8000, shown as 00:00:08.
            update = timeSwapBuff + milisecondTime;

            Seconds = (int) (update / 1000);
            // Hours wrap every 24 h: 90,061,000 ms is 25 h, so Hour shows 1.
            Hour = (int) (update / (60000 * 60) % 24);
            Minutes = (int) ((update / (60000) % 60));
            // This second assignment is the one drawn, e.g. 125,400 ms gives Minutes 2 and Seconds
            // 5.
            Seconds = (int) (update / 1000) % 60;
            Miliseconds = (int) (update % 1000);


            txtHours.setText(String.format("%02d", Hour));
            // Pads one digit to two, so 7 shows as "07" and 12 as "12"; the hour above gets the
            // same result from %02d.
            if ((Integer.toString(Minutes)).length() < 2) {
                txtMinute.setText(String.format("0%d", Minutes));
            } else {
                txtMinute.setText(String.valueOf(Minutes));
            }
            if ((Integer.toString(Seconds)).length() < 2) {
                txtSecond.setText(String.format("0%d", Seconds));
            } else {
                txtSecond.setText(String.valueOf(Seconds));
            }

            Log.d("TIME", "TIME@@@@");

            // Reposts itself, so it keeps ticking until removed. The first tick runs one second
            // after startTimer posts it.
            handler.postDelayed(this, 1000);
        }

    };

    /**
     * Workout clock tick for the toolbar. It measures from workoutStartTime, the stored start time
     * in epoch milliseconds, and keeps no paused time of its own.
     */
    public Runnable clockRunnable = new Runnable() {

        public void run() {

            // Uses the current time minus the stored start directly, so the display keeps
            // following wall time even while no tick runs.
            milisecondTime = System.currentTimeMillis() - workoutStartTime;
            update = milisecondTime;

            Seconds = (int) (update / 1000);
            Hour = (int) (update / (60000 * 60) % 24);
            Minutes = (int) ((update / (60000) % 60));
            Seconds = (int) (update / 1000) % 60;
            Miliseconds = (int) (update % 1000);

            if ((Integer.toString(Hour)).length() < 2) {
                txt_hour.setText(String.format("0%d", Hour));
            } else {
                txt_hour.setText(String.valueOf(Hour));
            }


            if ((Integer.toString(Minutes)).length() < 2) {
                txt_minute.setText(String.format("0%d", Minutes));
            } else {
                txt_minute.setText(String.valueOf(Minutes));
            }
            if ((Integer.toString(Seconds)).length() < 2) {
                txt_second.setText(String.format("0%d", Seconds));
            } else {
                txt_second.setText(String.valueOf(Seconds));
            }

            Log.d("TIME", "TIME" + Hour + "" + Minutes + "" + Seconds);

            // Stops only through removeCallbacks in onBackPressed or onDestroy.
            handler.postDelayed(this, 1000);
        }

    };
    Button button_start, buttonReset;
    FloatingActionButton fabClose;
    public boolean IsUpdate = false;
    WorkoutLogModel workoutLogModel;
    IndefinitePagerIndicator dotsIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workout_session);
        dbHelper = new DBHelper(this);
        handler = new Handler();
        // Init posts clockRunnable with a one-second delay. setUpToolbar binds txt_hour, txt_minute
        // and txt_second before that first tick can run.
        Init();
        setUpToolbar();

    }

    public void Init() {
        // Both flags default to false when the extras are absent.
        isFromStart = getIntent().getBooleanExtra("IsFROMSTART", false);
        isResume = getIntent().getBooleanExtra("isResume", false);
        ivBack = findViewById(R.id.ivBack);
        // Every lookup below calls getExtras() directly, so the intent must carry an extras
        // bundle.
        if (getIntent().getExtras().get("WK_ID") != null) {
            wk_id = getIntent().getExtras().getLong("WK_ID");
            Log.d("WK_ID", wk_id + "");
        }

        if (getIntent().getExtras().get("RT_ID") != null) {
            rt_id = getIntent().getExtras().getLong("RT_ID");
        }


        if (getIntent().getExtras().get("POSITION") != null) {
            pos = getIntent().getExtras().getInt("POSITION");
        }


        // Guarded by RT_ID rather than its own key, and the read returns false when IsnotfromStart
        // is missing.
        if (getIntent().getExtras().get("RT_ID") != null) {
            IsnotfromStart = getIntent().getExtras().getBoolean("IsnotfromStart");
        }

        // The list must be present and non-empty: Init reads element 0 for the log id and the
        // pager counts pages from it.
        if (getIntent().getExtras().get("ExercisesList") != null) {
            exercisesList = getIntent().getExtras().getParcelableArrayList("ExercisesList");
        }
        workoutLogModelList = dbHelper.getCurrentWorkout(rt_id, wk_id);

        // Opened from start, the first log's start time is used whether or not it is flagged as
        // running.
        if (isFromStart) {
            if (workoutLogModelList.size() > 0) {
                workoutStartTime = workoutLogModelList.get(0).getStartTime();
            }
            // When resuming, the clock is not posted and isTimerStart stays false, so the toolbar
            // digits keep their layout text.
            if (!isResume) {
                isTimerStart = true;
                handler.postDelayed(clockRunnable, 1000);
            }
        } else {

            // Otherwise the clock starts only when the first log has isRunning == 1.
            if (workoutLogModelList.size() > 0) {
                if (workoutLogModelList.get(0).isRunning() == 1) {
                    workoutStartTime = workoutLogModelList.get(0).getStartTime();
                    if (!isResume) {
                        handler.postDelayed(clockRunnable, 1000);
                        isTimerStart = true;
                    }
                }
            } else {
                // With no log at all, the caller gets back a false flag and a start time of 0.
                isTimerStart = false;
                workoutStartTime = 0;
            }

        }


        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The log id comes from the first exercise's WK_ID and RT_ID, not from the wk_id and rt_id
        // extras.
        wlog_id = dbHelper.getWlogid(exercisesList.get(0).getWK_ID(), exercisesList.get(0).getRT_ID());

        for (int i = 0; i < exercisesList.size(); i++) {
            // Each exercise's old sub-list is emptied in place and then replaced with the rows for
            // its EXE_ID under this wlog_id, so the pages built later show this log's data.
            if (exercisesList.get(i).getRoutineSubModelArrayList() != null) {
                exercisesList.get(i).getRoutineSubModelArrayList().clear();
            }
            exercisesList.get(i).setRoutineSubModelArrayList(dbHelper.getRoutineExcercisenew(exercisesList.get(i).getEXE_ID(), wlog_id));
        }

        dotsIndicator = findViewById(R.id.spring_dots_indicator);
        ViewPager vpPager = findViewById(R.id.vpPager);
        adapterViewPager = new MyPagerAdapter(getSupportFragmentManager());
        vpPager.setAdapter(adapterViewPager);
        // A pos of -1 is clamped by ViewPager to the first page.
        vpPager.setCurrentItem(pos);

        dotsIndicator.attachToViewPager(vpPager);

        // INVISIBLE rather than GONE keeps the timer row's space in the layout.
        if (wlog_id == 0) {
            findViewById(R.id.ll_timer).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.ll_timer).setVisibility(View.VISIBLE);
        }

    }

    /**
     * The running flag is 1 only when the screen was opened from start. The start time is whatever
     * workoutStartTime holds at the time of the call.
     */
    private void addWorkoutLog() {
        // Each call builds a new model with a fresh id from AppConstant.getUniqueId.
        workoutLogModel = new WorkoutLogModel();
        workoutLogModel.setWlogID(AppConstant.getUniqueId());
        workoutLogModel.setWkID(wk_id);
        workoutLogModel.setRtID(rt_id);
        workoutLogModel.setStartTime(workoutStartTime);
        if (isFromStart) {
            workoutLogModel.setIsRunning(1);
        } else {
            workoutLogModel.setIsRunning(0);
        }
        workoutLogModel.setNotes("");
        dbHelper.addWorkoutLog(workoutLogModel);
    }

    /**
     * Reads the outer exercisesList and wlog_id, so both must be set before the adapter is
     * attached.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {
        @SuppressLint("WrongConstant")
        public MyPagerAdapter(FragmentManager fragmentManager) {
            // Only the visible page's fragment reaches the resumed state, and the others stay at
            // started.
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        // Returns total number of pages
        @Override
        public int getCount() {
            return exercisesList.size();
        }

        // Returns the fragment to display for that page
        @Override
        public Fragment getItem(int position) {
            // Called only when the adapter has no fragment for the page, and each call builds a
            // new one from the exercise at that position.
            return workoutSession.newInstance(position, exercisesList.get(position), wlog_id);
        }

        // Returns the page title for the top indicator
        @Override
        public CharSequence getPageTitle(int position) {
            return "Page " + position;
        }

    }

    @Override
    public void onBackPressed() {
        // The tickers are removed before finishing so no reposted tick runs on the closing screen.
        handler.removeCallbacks(clockRunnable);
        handler.removeCallbacks(runnable);
        Intent intent = new Intent();
        intent.putExtra("IS_CHANGE", isTimerStart);
        intent.putExtra("TIME", workoutStartTime);
        intent.putExtra("IS_UPDATE", IsUpdate);
        intent.putParcelableArrayListExtra("ExercisesList", exercisesList);
        // AppConstant.ROUTINE_EXERCISES serves as the result code, and the caller reads IS_CHANGE,
        // TIME, IS_UPDATE and ExercisesList from the data intent.
        setResult(AppConstant.ROUTINE_EXERCISES, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The tickers repost themselves, so they are also removed when the screen goes without
        // onBackPressed (rotation, or the system closing it).
        handler.removeCallbacks(clockRunnable);
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }


    /**
     * Only sets the flag. A null argument leaves it unchanged, and nothing here sets it back to
     * false.
     */
    public void setValue(ExercisesModel exercisesModel) {

        if (exercisesModel != null) {
            IsUpdate = true;
        }

    }

    private void setUpToolbar() {

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        llHour = toolbar.findViewById(R.id.llHour);
        txt_hour = toolbar.findViewById(R.id.txt_hour);
        txt_second = toolbar.findViewById(R.id.txt_second);
        txt_minute = toolbar.findViewById(R.id.txt_minute);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.time_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        // Only timeMenu is handled here, and other items go to the superclass.
        if (id == R.id.timeMenu) {
            openTimerDialog();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void openTimerDialog() {
        // A new dialog is built on each open, and the fields below are rebound to its views, so
        // runnable draws into the latest dialog.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.timer);
        // Not cancelable, so back or an outside tap does not dismiss it, and fabClose is the way
        // out.
        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialogWindow.setGravity(Gravity.CENTER);
        }
        dialog.show();
        buttonReset = dialog.findViewById(R.id.btn_reset);
        fabClose = dialog.findViewById(R.id.fabClose);
        txtMinute = dialog.findViewById(R.id.txtMinute);
        txtSecond = dialog.findViewById(R.id.txtSecond);
        txtHours = dialog.findViewById(R.id.txtHours);
        button_start = dialog.findViewById(R.id.btn_start);
        fabClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Closing also clears the stopwatch, so the next start counts from zero. Hour is
                // left as is because each tick recomputes it from update.
                milisecondTime = 0L;
                timeSwapBuff = 0L;
                update = 0L;
                startTime = 0L;
                Seconds = 0;
                Minutes = 0;
                Miliseconds = 0;

                handler.removeCallbacks(runnable);
                isRunning = false;

            }
        });
        button_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTimer();
            }
        });
        buttonReset.setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"SetTextI18n", "NewApi"})
            @Override
            public void onClick(View v) {
                milisecondTime = 0L;
                timeSwapBuff = 0L;
                update = 0L;
                startTime = 0L;
                Seconds = 0;
                Minutes = 0;
                Miliseconds = 0;
                // The ticker is removed before the digits are set to zero, so no later tick
                // overwrites them.
                handler.removeCallbacks(runnable);
                buttonReset.setVisibility(View.GONE);
                button_start.setText(getResources().getString(R.string.start));
                button_start.setBackgroundTintList(ColorStateList.valueOf(getResources().
                        getColor(R.color.colorAccent)));
                isRunning = false;
                txtHours.setText(getResources().getString(R.string.zero));
                txtSecond.setText(getResources().getString(R.string.zero));
                txtMinute.setText(getResources().getString(R.string.zero));
            }
        });

    }

    boolean isRunning = false;

    @SuppressLint({"RestrictedApi", "NewApi"})
    private void startTimer() {
        // Pausing banks the time since startTime, e.g. a 5000 ms run adds 5000 to timeSwapBuff,
        // and the next run adds to it.
        if (isRunning) {
            timeSwapBuff += System.currentTimeMillis() - startTime;
            handler.removeCallbacks(runnable);
            isRunning = false;
            button_start.setText(R.string.start);
            button_start.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));

        } else {
            button_start.setText(R.string.pause);
            button_start.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorRed)));
            // A new run measures from now, and runnable adds the banked timeSwapBuff on top.
            startTime = System.currentTimeMillis();
            buttonReset.setVisibility(View.VISIBLE);
            // The first tick comes after one second, so the digits stay unchanged for that second.
            handler.postDelayed(runnable, 1000);
            isRunning = true;
        }
    }
}
