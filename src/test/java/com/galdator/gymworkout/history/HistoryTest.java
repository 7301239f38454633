/*
 * Robolectric tests that seed a DBHelper with three routines of one workout and one exercise,
 * write finished logs for today and yesterday, then drive HistoryActivity and EditActivity by
 * clicks and check what the views and the database show. setUp builds these shared fixtures before
 * each test; log adds a workout log with its sets; openHistory, pickDay and openEdit walk the
 * user's path from the day's list to the calendar and to the edit screen. EditActivity's result
 * reaches HistoryActivity only through receiveResult with the intent captured by openEdit, so
 * openEdit must run before that call. Most steps are followed by idling the main looper, so posted
 * work such as spinner callbacks runs before the assertions.
 */
package com.galdator.gymworkout.history;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdator.gymworkout.R;
import com.galdator.gymworkout.activity.EditActivity;
import com.galdator.gymworkout.activity.HistoryActivity;
import com.galdator.gymworkout.helper.DBHelper;
import com.galdator.gymworkout.model.ExercisesModel;
import com.galdator.gymworkout.model.RoutineModel;
import com.galdator.gymworkout.model.WorkoutDetailModel;
import com.galdator.gymworkout.model.WorkoutLogModel;
import com.galdator.gymworkout.utils.AppConstant;
import com.galdator.gymworkout.utils.AppPref;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * History (a day's workouts, the calendar) and EditActivity (a day's logged sets), driven through
 * their views. Ids are millisecond times, as the app makes them (beyond int range).
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /**
     * WK is 1_600_000_000_000, far above Integer.MAX_VALUE (2_147_483_647); routine, exercise and
     * log ids are small offsets from it, so they stay distinct from each other.
     */
    static final long WK = 1_600_000_000_000L, R1 = WK + 1, R2 = WK + 2, R3 = WK + 3, EX = WK + 100;
    /**
     * Log ids are 10 apart, so LOG_TODAY + 1 and LOG_TODAY + 2, used for extra routines on the
     * same day, never reach LOG_YESTERDAY.
     */
    static final long LOG_TODAY = WK + 10, LOG_YESTERDAY = WK + 20;
    DBHelper db;
    /**
     * Both are set to noon, so a log's one-hour end and its set times a few minutes later stay on
     * the same date.
     */
    Calendar today, yesterday;

    @Before
    public void setUp() {
        // The spinner selects as on a device (listener called on the next layout), not at once.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        db = new DBHelper(RuntimeEnvironment.getApplication());
        today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 12);
        yesterday = (Calendar) today.clone();
        // today is cloned before the add so it keeps its own day; DAY_OF_MONTH -1 rolls back
        // across month and year edges.
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        routine(R1, "Push");
        routine(R2, "Pull");
        routine(R3, "Legs");
        // The one exercise every logged set refers to; its image fields are set to empty strings
        // rather than left unset.
        ExercisesModel exercise = new ExercisesModel();
        exercise.setEX_ID(EX);
        exercise.setEX_Name("Bench press");
        exercise.setTitleImage("");
        exercise.setStartImage("");
        exercise.setEndImage("");
        db.addExercise(exercise);
    }

    @After
    public void tearDown() {
        // System properties are process-wide, so the flag is cleared to keep it from reaching
        // other test classes run in the same JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /**
     * Adds a routine of workout WK; setUp calls it for R1, R2 and R3 before any log refers to
     * them.
     */
    private void routine(long rtId, String name) {
        RoutineModel model = new RoutineModel();
        model.setRt_id(rtId);
        model.setWk_id(WK);
        model.setRt_name(name);
        db.addRoutine(model);
    }

    /** A finished log of routine rtId on day, with one set (eid, reps) of EX per entry of reps. */
    private void log(long wlogId, long rtId, Calendar day, int... reps) {
        long time = day.getTimeInMillis();
        // The log ends one hour (3_600_000 ms) after it starts; with no reps given only this row
        // is written, which gives a session with no sets.
        db.addWorkoutLog(new WorkoutLogModel(wlogId, WK, rtId, time, time + 3_600_000, 0, ""));
        // Detail ids are wlogId * 10 + i, e.g. (WK + 10) * 10 + 1 for the second set of LOG_TODAY,
        // so with fewer than ten sets they never clash with the next log's ids. Set i gets order i
        // + 1 and a time (i + 1) minutes after the start, so both follow the order of reps.
        for (int i = 0; i < reps.length; i++) {
            // The planned set id (e_id) is reused by every session of the routine.
            db.addWorkoutDetail(new WorkoutDetailModel("set" + rtId + "-" + i, wlogId * 10 + i, wlogId, EX, "",
                    i + 1, "40", "" + reps[i], "40", time + 60_000 * (i + 1), "0", "0"));
        }
    }

    private HistoryActivity openHistory() {
        // setup() takes the activity through create, start, resume and visible; idling then runs
        // work posted to the main looper, such as the spinner's first selection callback.
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Opens the calendar from the date card and taps day, stepping back months as needed. */
    private void pickDay(HistoryActivity activity, Calendar day) {
        // The calendar opens on the date saved in AppPref when one is stored (non-zero) and on the
        // current month otherwise; shown mirrors that choice.
        activity.findViewById(R.id.carddate).performClick();
        View calendar = activity.findViewById(R.id.robotoCalendarPicker);
        Calendar shown = Calendar.getInstance();
        if (AppPref.getPreDate(activity) != 0) shown.setTimeInMillis(AppPref.getPreDate(activity));
        // Months to step back, counted as year * 12 + month: shown in month 0 of year Y and day in
        // month 11 of Y - 1 gives (12Y + 0) - (12(Y - 1) + 11) = 1 click on "left"; the same month
        // gives 0 clicks.
        int back = shown.get(Calendar.YEAR) * 12 + shown.get(Calendar.MONTH) - day.get(Calendar.YEAR) * 12 - day.get(Calendar.MONTH);
        for (int i = 0; i < back; i++) calendar.findViewWithTag("left").performClick();
        // Day cells are found by an Integer tag equal to the day of month; the int is autoboxed
        // and matched by equals.
        calendar.findViewWithTag(day.get(Calendar.DAY_OF_MONTH)).performClick();
        // Idling lets the day's spinner and list reload before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private RecyclerView list(HistoryActivity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    /** Nothing is chosen in Unit System, so dates show month first. */
    static final String SHOWN_DATE = "MM/dd/yyyy";

    /**
     * Uses the activity's own formatter and pattern, so the expected text matches the date label
     * exactly.
     */
    private static String date(Calendar day) {
        return HistoryActivity.getDate(day.getTimeInMillis(), SHOWN_DATE);
    }

    /** Reps of EX logged in wlogId, in set order. */
    private String reps(long wlogId) {
        StringBuilder out = new StringBuilder();
        // Reps are joined with spaces and trimmed: sets of 10 and 8 give "10 8", and no sets give
        // the empty string.
        for (WorkoutDetailModel set : db.getAllDetail(wlogId, EX)) out.append(set.getReps()).append(' ');
        return out.toString().trim();
    }

    @Test
    public void opensOnTodayWithTodaysRoutineAndTotals() {
        // Yesterday's Pull log must not reach today's spinner or list.
        log(LOG_TODAY, R1, today, 10, 8);
        log(LOG_YESTERDAY, R2, yesterday, 6);

        HistoryActivity activity = openHistory();

        assertEquals(date(today), text(activity.getWindow().getDecorView(), R.id.txt_date));
        Spinner spinner = activity.findViewById(R.id.spinner);
        assertEquals(1, spinner.getCount());
        assertEquals("Push", spinner.getSelectedItem());
        View row = list(activity).getChildAt(0);
        // Both sets fold into one row per exercise: Sets 2 and Reps 10 + 8 = 18; the leading space
        // is part of the label text.
        assertEquals(1, list(activity).getAdapter().getItemCount());
        assertEquals("Bench press", text(row, R.id.txtName));
        assertEquals("Sets 2", text(row, R.id.txtSets));
        assertEquals(" Reps 18", text(row, R.id.txtReps));
    }

    @Test
    public void pickingADayShowsThatDaysWorkoutAndADayWithoutShowsNothing() {
        log(LOG_TODAY, R1, today, 10);
        log(LOG_YESTERDAY, R1, yesterday, 6);
        HistoryActivity activity = openHistory();

        // When today is the first of a month, yesterday is in the month before, and pickDay steps
        // the calendar back once.
        pickDay(activity, yesterday);

        // Tapping a day closes the calendar, shows that date and saves it as the pre-date in
        // AppPref.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_calender).getVisibility());
        assertEquals(date(yesterday), text(activity.getWindow().getDecorView(), R.id.txt_date));
        assertEquals(date(yesterday), HistoryActivity.getDate(AppPref.getPreDate(activity), SHOWN_DATE));
        assertEquals(" Reps 6", text(list(activity).getChildAt(0), R.id.txtReps));

        Calendar empty = (Calendar) yesterday.clone();
        empty.add(Calendar.DAY_OF_MONTH, -1);
        pickDay(activity, empty);
        // The day before yesterday has no log, so the main frame is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.Frm_main).getVisibility());
    }

    @Test
    public void listShowsAgainAfterADayWhoseRoutinesHadNoSets() {
        // Today's routine was started but nothing logged: the list is hidden.
        log(LOG_TODAY, R1, today);
        // Yesterday's list must be visible again after today's empty session hid it.
        log(LOG_YESTERDAY, R1, yesterday, 6);
        HistoryActivity activity = openHistory();

        pickDay(activity, yesterday);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.lin_main).getVisibility());
        assertEquals(" Reps 6", text(list(activity).getChildAt(0), R.id.txtReps));
    }

    @Test
    public void dayTapStartsOnTheFirstRoutineWhateverWasChosenBefore() {
        log(LOG_TODAY, R1, today, 10);
        log(LOG_TODAY + 1, R2, today, 11);
        log(LOG_TODAY + 2, R3, today, 12);
        log(LOG_YESTERDAY, R1, yesterday, 6);
        log(LOG_YESTERDAY + 1, R2, yesterday, 7);
        HistoryActivity activity = openHistory();
        Spinner spinner = activity.findViewById(R.id.spinner);
        // Index 2 is Legs (R3), logged today with 12 reps.
        spinner.setSelection(2);
        ShadowLooper.idleMainLooper();
        assertEquals(" Reps 12", text(list(activity).getChildAt(0), R.id.txtReps));

        // Yesterday has only Push and Pull; after the tap the spinner is back at index 0 (Push, 6
        // reps) instead of keeping index 2.
        pickDay(activity, yesterday);

        assertEquals("Push", spinner.getSelectedItem());
        assertEquals(" Reps 6", text(list(activity).getChildAt(0), R.id.txtReps));
    }

    /**
     * The intent HistoryActivity started for result, kept so receiveResult can match
     * EditActivity's result to that request.
     */
    Intent editIntent;

    /** Opens EditActivity from today's History row, as the app does. */
    private EditActivity openEdit(HistoryActivity history) {
        // Tapping row 0 starts EditActivity for result; Robolectric does not launch it, so the
        // captured intent is used to build a real one.
        list(history).getChildAt(0).performClick();
        editIntent = shadowOf(history).getNextStartedActivityForResult().intent;
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, editIntent).setup().get();
        ShadowLooper.idleMainLooper();
        return edit;
    }

    /**
     * The RecyclerView child index is the on-screen row, which equals the set position while all
     * rows fit.
     */
    private static View setRow(EditActivity edit, int index) {
        return ((RecyclerView) edit.findViewById(R.id.recyclermain)).getChildAt(index);
    }

    @Test
    public void deletingTheChosenRoutinesSetsShowsTheFirstRoutineLeft() {
        log(LOG_TODAY, R1, today, 10);
        log(LOG_TODAY + 1, R2, today, 11);
        log(LOG_TODAY + 2, R3, today, 12);
        HistoryActivity history = openHistory();
        Spinner spinner = history.findViewById(R.id.spinner);
        // Pull (index 1) is chosen, so the edit screen opened holds Pull's set.
        spinner.setSelection(1);
        ShadowLooper.idleMainLooper();
        EditActivity edit = openEdit(history);
        shadowOf(edit).clickMenuItem(R.id.delete);
        confirm();
        // The result is delivered by hand, matched through editIntent, with result code
        // AppConstant.EXE.
        shadowOf(history).receiveResult(editIntent, AppConstant.EXE, shadowOf(edit).getResultIntent());
        ShadowLooper.idleMainLooper();

        // Pull no longer has sets, so the spinner falls back to the first routine left, Push with
        // its 10 reps.
        assertEquals("Push", spinner.getSelectedItem());
        assertEquals(" Reps 10", text(list(history).getChildAt(0), R.id.txtReps));
    }

    @Test
    public void editingRepsSavesThatDayOnlyAndHistoryReloads() {
        log(LOG_TODAY, R1, today, 10);
        log(LOG_YESTERDAY, R1, yesterday, 6);
        HistoryActivity history = openHistory();
        EditActivity edit = openEdit(history);
        assertEquals(date(today), text(edit.getWindow().getDecorView(), R.id.txt_date));
        assertEquals("10", text(setRow(edit, 0), R.id.Txt_reps));

        // Tapping a set opens the edit card; plus raises reps by one, from 10 to 11, and done
        // saves the change.
        setRow(edit, 0).performClick();
        assertEquals(View.VISIBLE, edit.findViewById(R.id.cardmain).getVisibility());
        edit.findViewById(R.id.ivRepsPlus).performClick();
        edit.findViewById(R.id.cardmain).findViewById(R.id.done).performClick();

        assertEquals("Record Updated Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("11", reps(LOG_TODAY));
        // Yesterday's set shares its planned set id with today's but keeps its 6 reps.
        assertEquals("6", reps(LOG_YESTERDAY));
        // Back press sets the result intent; once History receives it, it reloads its list from
        // the database.
        edit.onBackPressed();
        shadowOf(history).receiveResult(editIntent, AppConstant.EXE,
                shadowOf(edit).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertEquals(" Reps 11", text(list(history).getChildAt(0), R.id.txtReps));
    }

    @Test
    public void cardioDistanceStepsByOneAsADecimal() {
        long time = today.getTimeInMillis();
        db.addWorkoutLog(new WorkoutLogModel(LOG_TODAY, WK, R1, time, time + 3_600_000, 0, ""));
        // One set with zero weight and reps, whose last two fields are "20" and "4.2"; the second
        // is what getDistance reads back.
        db.addWorkoutDetail(new WorkoutDetailModel("run", LOG_TODAY * 10, LOG_TODAY, EX, "", 1, "0", "0", "0", time + 60_000, "20", "4.2"));
        EditActivity edit = openEdit(openHistory());
        setRow(edit, 0).performClick();
        // The reps stepper moves the distance by whole units: 4.2 + 1 + 1 - 1 = 5.2, shown with
        // one decimal and stored as "5.2".
        edit.findViewById(R.id.ivRepsPlus).performClick();
        edit.findViewById(R.id.ivRepsPlus).performClick();
        edit.findViewById(R.id.ivRepsMinus).performClick();
        assertEquals("5.2", text(edit.getWindow().getDecorView(), R.id.etReps));
        edit.findViewById(R.id.cardmain).findViewById(R.id.done).performClick();
        assertEquals("5.2", db.getAllDetail(LOG_TODAY, EX).get(0).getDistance());
    }

    private static void confirm() {
        // Presses the positive button on the latest AlertDialog, then idles so work posted by its
        // click handler finishes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void deletingSetsRemovesThatDaysSetsOnly() {
        log(LOG_TODAY, R1, today, 10, 8);
        log(LOG_YESTERDAY, R1, yesterday, 6, 5);
        EditActivity edit = openEdit(openHistory());

        // Card delete with no set chosen only shows a toast.
        edit.findViewById(R.id.cardmain).findViewById(R.id.delete).performClick();
        assertEquals("Please Select Workout", ShadowToast.getTextOfLatestToast());

        // With row 0 (10 reps) chosen, only that set is deleted; today's 8 and yesterday's sets
        // remain.
        setRow(edit, 0).performClick();
        edit.findViewById(R.id.cardmain).findViewById(R.id.delete).performClick();
        confirm();
        assertEquals("8", reps(LOG_TODAY));
        assertEquals("6 5", reps(LOG_YESTERDAY));

        // Menu delete clears every set left for today and finishes the screen; yesterday's sets
        // are untouched.
        shadowOf(edit).clickMenuItem(R.id.delete);
        confirm();
        assertEquals("", reps(LOG_TODAY));
        assertEquals("6 5", reps(LOG_YESTERDAY));
        assertTrue(edit.isFinishing());
    }
}
