/*
 * Drives the routine, session and summary screens end to end against a fresh database. setUp gives
 * routine RT two exercise slots, Bench press with two planned sets and Barbell row with one, and
 * leaves EMPTY_RT without any. It also registers a Running exercise, which the cardio tests add as
 * slot RUN. Tests open an activity from an intent and act on its views, then take the next intent
 * it started with next(), which also checks the target class. They build the following screen from
 * that intent and hand results back with receiveResult. sessionIntent writes a running log an hour
 * old, so the session and summary have a start time to show.
 */
package com.galdator.gymworkout.session;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galdator.gymworkout.Interface.SetsListener;
import com.galdator.gymworkout.R;
import com.galdator.gymworkout.activity.HistoryActivity;
import com.galdator.gymworkout.activity.MainActivity;
import com.galdator.gymworkout.activity.RoutineExercisesActivity;
import com.galdator.gymworkout.activity.SummaryActivity;
import com.galdator.gymworkout.activity.WorkoutActivitysession;
import com.galdator.gymworkout.helper.DBHelper;
import com.galdator.gymworkout.home.Ui;
import com.galdator.gymworkout.model.ExerciseMainModel;
import com.galdator.gymworkout.model.ExercisesModel;
import com.galdator.gymworkout.model.RoutineModel;
import com.galdator.gymworkout.model.WorkoutDetailModel;
import com.galdator.gymworkout.model.WorkoutLogModel;
import com.galdator.gymworkout.utils.AppConstant;
import com.galdator.gymworkout.utils.SetsDialog;
import com.galdator.gymworkout.utils.SwipeAndDragHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A routine's exercises, the workout session and its summary, driven through their screens.
 * Ids are millisecond times, as the app makes them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class SessionTest {

    /**
     * Ids are offsets from one millisecond timestamp, so they look like the app's own ids and stay
     * distinct: BENCH is WK + 10, ROW WK + 20 and RUN WK + 30, and the logs use WK + 40 and up.
     */
    static final long WK = 1_700_000_000_000L, RT = WK + 1, EMPTY_RT = WK + 2, BENCH = WK + 10, ROW = WK + 20, RUN = WK + 30;
    DBHelper db;

    @Before
    public void setUp() {
        db = new DBHelper(RuntimeEnvironment.getApplication());
        db.addRoutine(new RoutineModel(RT, WK, "Push", "1", "#ff0000", 0));
        db.addRoutine(new RoutineModel(EMPTY_RT, WK, "Rest", "2", "#00ff00", 1));
        // Exercise ids 501 to 503 are what the slots, logs and getAllDetail refer to.
        db.addDefaultExercise(501, "Bench press", "", "", "", "", 0, 0, "", "", "", 40, 8, 0, 0, 0);
        db.addDefaultExercise(502, "Barbell row", "", "", "", "", 0, 0, "", "", "", 30, 10, 0, 0, 0);
        db.addDefaultExercise(503, "Running", "", "", "", "", 0, 0, "", "", "", 0, 0, 20, 3.5, 1);
        // Bench press gets two sets of 40 × 8 at order 0, and Barbell row one set of 30 × 10 at
        // order 1.
        slot(BENCH, 501, 0, 2, "40", "8", "0", "0");
        slot(ROW, 502, 1, 1, "30", "10", "0", "0");
    }

    /** An exercise slot of routine RT with sets planned sets of the given values. */
    private void slot(long exeId, int exId, int ord, int sets, String weight, String reps, String duration, String distance) {
        // The slot row comes first, then one planned row per set under the same slot id and order.
        db.addExercise(new ExerciseMainModel(exeId, WK, RT, exId, ord));
        for (int set = 1; set <= sets; set++) {
            // Each set row gets id exeId-set, for BENCH 1700000000010-1 and 1700000000010-2;
            // weight and reps are parsed from the strings, and the last flag is true only when
            // duration is not "0", as for the Running slots.
            db.addRoutineExercises(exeId, exeId + "-" + set, WK, RT, "", exId, ord, set, Double.valueOf(weight),
                    Integer.valueOf(reps), duration, distance, !duration.equals("0"));
        }
    }

    private static Intent routineIntent(long rtId, int running) {
        // running is sent as IS_running: tests pass 1 where a log is already running and 0
        // otherwise.
        return new Intent(RuntimeEnvironment.getApplication(), RoutineExercisesActivity.class)
                .putExtra("WK_ID", WK).putExtra("RT_ID", rtId).putExtra("RoutineName", "Push")
                .putExtra("isFromWorkout", false).putExtra("IS_running", running);
    }

    private RoutineExercisesActivity openRoutine(long rtId, int running) {
        return open(RoutineExercisesActivity.class, routineIntent(rtId, running));
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Idling after setup lets whatever the activity posted while starting run before the test
        // reads the screen.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static Intent next(Activity activity, Class<?> type) {
        // getNextStartedActivity pops the intent, so each call sees the next start; if nothing was
        // started, reading its component throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Row position of a RecyclerView, laid out. */
    private static View row(RecyclerView list, int position) {
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The set list of the session page showing exercise slot exeId. */
    private static RecyclerView page(WorkoutActivitysession session, long exeId) {
        for (Fragment f : session.getSupportFragmentManager().getFragments()) {
            // Each page fragment carries its ExercisesModel under exercisesModel; only fragments
            // the manager currently holds are searched, so a page not yet created ends in the
            // AssertionError.
            if (((ExercisesModel) f.getArguments().getParcelable("exercisesModel")).getEXE_ID() == exeId) {
                return f.getView().findViewById(R.id.recyclerViewworkout);
            }
        }
        throw new AssertionError("no page for " + exeId);
    }

    /** The session as Start opens it, on a running log begun an hour ago. */
    private Intent sessionIntent(long wlogId, int position) {
        // The log starts 3,600,000 ms, one hour, before now, which is why the session clock later
        // shows hour 01; the exercise list is read after the log is written.
        db.addWorkoutLog(new WorkoutLogModel(wlogId, WK, RT, System.currentTimeMillis() - 3_600_000, 0, 1, ""));
        return new Intent(RuntimeEnvironment.getApplication(), WorkoutActivitysession.class)
                .putExtra("WK_ID", WK).putExtra("RT_ID", RT).putExtra("IsFROMSTART", true).putExtra("POSITION", position)
                .putParcelableArrayListExtra("ExercisesList", db.getRoutineExercises(WK, RT));
    }

    private WorkoutActivitysession startSession(long wlogId, int position) {
        return open(WorkoutActivitysession.class, sessionIntent(wlogId, position));
    }

    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void routineListsItsExercisesAndKeepsTheDraggedOrder() {
        RoutineExercisesActivity activity = openRoutine(RT, 0);
        RecyclerView list = activity.findViewById(R.id.rvExercisesList);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Bench press", text(row(list, 0), R.id.txtName));
        assertEquals("Sets 2", text(row(list, 0), R.id.txtSets));

        // The drag handle's helper reports the move, then the drop.
        ((SwipeAndDragHelper.ActionCompletionContract) list.getAdapter()).onViewMoved(0, 1);
        ((SwipeAndDragHelper.ActionCompletionContract) list.getAdapter()).reallyMoved(0, 1);

        // A new activity reads the order back from the database, so Barbell row coming first shows
        // the drop was saved, not just shown.
        RecyclerView reopened = openRoutine(RT, 0).findViewById(R.id.rvExercisesList);
        assertEquals("Barbell row", text(row(reopened, 0), R.id.txtName));
        assertEquals("Bench press", text(row(reopened, 1), R.id.txtName));
    }

    @Test
    public void slotsWithoutPlannedSetsAreListedOneEach() {
        // Two slots in EMPTY_RT with no planned sets must still give one row each.
        db.addExercise(new ExerciseMainModel(WK + 3, WK, EMPTY_RT, 501, 0));
        db.addExercise(new ExerciseMainModel(WK + 4, WK, EMPTY_RT, 502, 1));
        RecyclerView list = openRoutine(EMPTY_RT, 0).findViewById(R.id.rvExercisesList);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Barbell row", text(row(list, 1), R.id.txtName));
    }

    @Test
    public void deletingTheSecondSlotOfAnExerciseKeepsTheFirstOnScreen() {
        // A second Bench press slot of one set at order 2 becomes row 2, after the first Bench
        // press slot and Barbell row.
        slot(WK + 11, 501, 2, 1, "50", "5", "0", "0");
        RoutineExercisesActivity activity = openRoutine(RT, 0);
        RecyclerView list = activity.findViewById(R.id.rvExercisesList);
        // The long click starts selection; the delete item is then found in the action bar by
        // searching from the decor view.
        row(list, 2).performLongClick();
        ShadowLooper.idleMainLooper();
        assertTrue(Ui.clickActionItem(activity.getWindow().getDecorView(), R.id.action_delete));
        confirm();
        // After the confirmation the list is back to two rows, the first Bench press slot still
        // shows its two sets, and the routine holds two entries.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Sets 2", text(row(list, 0), R.id.txtSets));
        assertEquals(2, db.getRoutineExercises(WK, RT).size());
    }

    @Test
    public void longPressWhileSelectingSelectsTheRowOnce() {
        RoutineExercisesActivity activity = openRoutine(RT, 0);
        RecyclerView list = activity.findViewById(R.id.rvExercisesList);
        // The first long press starts selection; the second, made while selecting, must leave row
        // 1 selected with background 0xffc1e1ee.
        Ui.longPress(list, 0);
        Ui.longPress(list, 1);
        assertEquals(0xffc1e1ee, ((ColorDrawable) row(list, 1).findViewById(R.id.rlMain).getBackground()).getColor());
    }

    @Test
    public void setsDialogRefusesASetWithoutWeightUntilOneIsGiven() {
        ExercisesModel exercise = new ExercisesModel();
        exercise.setEX_Name("Bench press");
        exercise.setReps(8);
        List<ExercisesModel> saved = new ArrayList<>();
        // The dialog is hosted by a routine screen; the listener only collects inserted models, so
        // saved holds what a successful save delivered.
        SetsDialog dialog = new SetsDialog(openRoutine(RT, 0), exercise, WK, RT, new SetsListener() {
            public void onUpdateRoutine(ExercisesModel m) { }
            public void onDeleteRoutine(ExercisesModel m) { }
            public void onInsertRoutine(ExercisesModel m) { saved.add(m); }
        });
        dialog.show();
        Dialog shown = ShadowDialog.getLatestDialog();
        // With no weight given, saving shows a toast, inserts nothing and keeps the dialog open.
        shown.findViewById(R.id.save).performClick();
        assertEquals("Please Enter Data", ShadowToast.getTextOfLatestToast());
        assertTrue(saved.isEmpty() && shown.isShowing());

        RecyclerView rows = shown.findViewById(R.id.recyclerView);
        // Each weplus raises that row's weight from 0 to 2.5; the three rows then save as
        // comma-joined weights and reps, with the 8 reps taken from the model.
        for (int i = 0; i < 3; i++) row(rows, i).findViewById(R.id.weplus).performClick();
        shown.findViewById(R.id.save).performClick();
        assertEquals("2.5,2.5,2.5", saved.get(0).getTotalWeight());
        assertEquals("8,8,8", saved.get(0).getTotalReps());
    }

    @Test
    public void startOpensTheSessionOnARunningLogAndLeavingAsksFirst() {
        RoutineExercisesActivity empty = openRoutine(EMPTY_RT, 0);
        // Starting a routine with no exercises is refused with a toast and writes no running log.
        empty.findViewById(R.id.llStart).performClick();
        assertEquals("Enter Exercise", ShadowToast.getTextOfLatestToast());
        assertTrue(db.getCurrentWorkout(EMPTY_RT, WK).isEmpty());

        RoutineExercisesActivity activity = openRoutine(RT, 0);
        // Start writes one running log and opens the session with IsFROMSTART and an ExercisesList
        // of two entries, one per slot.
        activity.findViewById(R.id.llStart).performClick();
        assertEquals(1, db.getCurrentWorkout(RT, WK).size());
        Intent session = next(activity, WorkoutActivitysession.class);
        assertTrue(session.getBooleanExtra("IsFROMSTART", false));
        assertEquals(2, session.getParcelableArrayListExtra("ExercisesList").size());

        // Returning IS_CHANGE marks the session as running, so back asks before leaving;
        // confirming finishes the screen and removes the running log.
        shadowOf(activity).receiveResult(session, AppConstant.ROUTINE_EXERCISES, new Intent().putExtra("IS_CHANGE", true));
        activity.onBackPressed();
        assertEquals("Exit Workout session ?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertFalse(activity.isFinishing());
        confirm();
        assertTrue(activity.isFinishing());
        assertTrue(db.getCurrentWorkout(RT, WK).isEmpty());
    }

    @Test
    public void sessionLogsAChangedSetAndAddsOne() {
        WorkoutActivitysession session = startSession(WK + 40, 0);
        View set1 = row(page(session, BENCH), 0);
        // One plus moves Bench set 1 from 40 to 42.5; completing the set writes one detail row for
        // exercise 501 with that weight and the planned 8 reps.
        set1.findViewById(R.id.ivWeightPlus).performClick();
        set1.findViewById(R.id.lilCompleteSet).performClick();
        List<WorkoutDetailModel> logged = db.getAllDetail(WK + 40, 501);
        assertEquals(1, logged.size());
        assertEquals("42.5", logged.get(0).getWeight());
        assertEquals("8", logged.get(0).getReps());

        // Add set gives the Bench slot a third set on top of its two planned ones, and back then
        // reports IS_UPDATE.
        session.findViewById(R.id.lilAddSet).performClick();
        assertEquals(3, db.getRoutineExcercisenew(BENCH, WK + 40).size());
        session.onBackPressed();
        assertTrue(shadowOf(session).getResultIntent().getBooleanExtra("IS_UPDATE", false));
    }

    @Test
    public void cardioSetKeepsDurationAndDistanceAndDeletesItsLog() {
        // RUN is added at order 2 with two sets of duration 20 and distance 3.5; POSITION 2 opens
        // the session on it.
        slot(RUN, 503, 2, 2, "0", "0", "20", "3.5");
        WorkoutActivitysession session = startSession(WK + 50, 2);
        RecyclerView sets = page(session, RUN);
        // Completing a timed set logs its duration and distance as given.
        row(sets, 0).findViewById(R.id.lilCompleteSet).performClick();
        WorkoutDetailModel logged = db.getAllDetail(WK + 50, 503).get(0);
        assertEquals("20", logged.getDuration());
        assertEquals("3.5", logged.getDistance());

        // A duration cleared with the keyboard counts as 0 for minus and plus.
        EditText duration = row(sets, 1).findViewById(R.id.etWeight);
        duration.setText("");
        row(sets, 1).findViewById(R.id.ivWeightMinus).performClick();
        row(sets, 1).findViewById(R.id.ivWeightPlus).performClick();
        // Ending at 1, not 0, shows the minus did not take the cleared value below 0 before the
        // plus added 1; on timed rows etWeight holds the duration.
        assertEquals("1", duration.getText().toString());

        // Deleting set 0 asks first; confirming leaves one set in the slot and removes that set's
        // logged detail.
        row(sets, 0).findViewById(R.id.delete).performClick();
        confirm();
        assertEquals(1, db.getRoutineExcercisenew(RUN, WK + 50).size());
        assertTrue(db.getAllDetail(WK + 50, 503).isEmpty());
    }

    @Test
    public void stopwatchCountsHours() throws Exception {
        WorkoutActivitysession session = startSession(WK + 60, 0);
        // The time menu opens the stopwatch dialog; Start switches its label to Pause once it
        // runs.
        shadowOf(session).clickMenuItem(R.id.timeMenu);
        Dialog timer = ShadowDialog.getLatestDialog();
        timer.findViewById(R.id.btn_start).performClick();
        assertEquals("Pause", text(timer.getWindow().getDecorView(), R.id.btn_start));
        // The app reads the wall clock: move the start back 1 h 1 min 5 s, then let one tick run.
        Field start = WorkoutActivitysession.class.getDeclaredField("startTime");
        // startTime is private, hence reflection; 3,665,000 ms is 3,600,000 + 60,000 + 5,000,
        // which the hour, minute and second fields show as 01, 01 and 05.
        start.setAccessible(true);
        start.setLong(session, System.currentTimeMillis() - 3_665_000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = timer.getWindow().getDecorView();
        assertEquals("01:01:05", text(root, R.id.txtHours) + ":" + text(root, R.id.txtMinute) + ":" + text(root, R.id.txtSecond));

        // Reset puts the shown hours back to 00.
        timer.findViewById(R.id.btn_reset).performClick();
        assertEquals("00", text(root, R.id.txtHours));
    }

    @Test
    public void stopwatchResumesFromItsOwnRunWhenTheWorkoutClockTickedLast() throws Exception {
        WorkoutActivitysession session = startSession(WK + 65, 0);
        shadowOf(session).clickMenuItem(R.id.timeMenu);
        Dialog timer = ShadowDialog.getLatestDialog();
        View start = timer.findViewById(R.id.btn_start);
        start.performClick();
        // The stopwatch has run 3 s (on the wall clock the app reads), then the workout clock ticks.
        Field startTime = WorkoutActivitysession.class.getDeclaredField("startTime");
        startTime.setAccessible(true);
        startTime.setLong(session, System.currentTimeMillis() - 3_000);
        session.clockRunnable.run();
        // Pause then restart; the dialog must show 00:00:03, the stopwatch's own elapsed time,
        // even though the workout clock ran last.
        start.performClick();
        start.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = timer.getWindow().getDecorView();
        assertEquals("00:00:03", text(root, R.id.txtHours) + ":" + text(root, R.id.txtMinute) + ":" + text(root, R.id.txtSecond));
    }

    /** Rotates the screen, lets two seconds pass, and checks the old screen's clock stood still. */
    private static void rotateAndWait(ActivityController<? extends Activity> controller) {
        Activity old = controller.get();
        // The old instance's hour text is read before recreate and compared after two looper
        // seconds, so a change made by a clock the old screen left running would fail the check.
        String before = text(old.getWindow().getDecorView(), R.id.txt_hour);
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(before, text(old.getWindow().getDecorView(), R.id.txt_hour));
    }

    @Test
    public void rotatingLeavesNoClockOfTheOldScreenTicking() {
        ActivityController<WorkoutActivitysession> session =
                Robolectric.buildActivity(WorkoutActivitysession.class, sessionIntent(WK + 67, 0)).setup();
        rotateAndWait(session);
        // The new instance shows hour 01 because the log began an hour before.
        assertEquals("01", text(session.get().getWindow().getDecorView(), R.id.txt_hour));

        ActivityController<RoutineExercisesActivity> routine =
                Robolectric.buildActivity(RoutineExercisesActivity.class, routineIntent(RT, 0)).setup();
        // Tapping a row starts the session; the returned IS_CHANGE with a TIME an hour back gives
        // the routine screen a running workout time before it too is rotated.
        row(routine.get().findViewById(R.id.rvExercisesList), 0).performClick();
        shadowOf(routine.get()).receiveResult(next(routine.get(), WorkoutActivitysession.class), AppConstant.ROUTINE_EXERCISES,
                new Intent().putExtra("IS_CHANGE", true).putExtra("TIME", System.currentTimeMillis() - 3_600_000));
        rotateAndWait(routine);
    }

    @Test
    public void resumedSessionLeavesOnlyFinishOnTheRoutine() {
        // A log started a minute ago, opened with running 1, shows the start/cancel area; after
        // resuming, the returned IS_CHANGE hides it and shows Finish.
        db.addWorkoutLog(new WorkoutLogModel(WK + 95, WK, RT, System.currentTimeMillis() - 60_000, 0, 1, ""));
        RoutineExercisesActivity routine = openRoutine(RT, 1);
        assertEquals(View.VISIBLE, routine.findViewById(R.id.llstartcancle).getVisibility());
        routine.findViewById(R.id.Frm_resume).performClick();
        Intent session = next(routine, WorkoutActivitysession.class);
        shadowOf(routine).receiveResult(session, AppConstant.ROUTINE_EXERCISES, new Intent().putExtra("IS_CHANGE", true));
        assertEquals(View.GONE, routine.findViewById(R.id.llstartcancle).getVisibility());
        assertEquals(View.VISIBLE, routine.findViewById(R.id.llFinish).getVisibility());
    }

    /** The routine screen after Finish, with the log of startSession running. */
    private RoutineExercisesActivity finishRoutine() {
        // Finish on the running routine starts SummaryActivity, which callers take with next().
        RoutineExercisesActivity activity = openRoutine(RT, 1);
        activity.findViewById(R.id.llFinish).performClick();
        return activity;
    }

    @Test
    public void finishShowsTheSummaryAndDoneClosesTheLog() {
        WorkoutActivitysession session = startSession(WK + 70, 0);
        // Only Bench set 1 is completed, so the summary has one done set.
        row(page(session, BENCH), 0).findViewById(R.id.lilCompleteSet).performClick();
        session.onBackPressed();

        RoutineExercisesActivity routine = finishRoutine();
        Intent intent = next(routine, SummaryActivity.class);
        assertEquals(WK + 70, intent.getLongExtra("WLOG_ID", 0));
        // before and after bracket the summary's opening, so its end time, formatted by
        // summary.time, must equal one of the two.
        long before = System.currentTimeMillis();
        SummaryActivity summary = open(SummaryActivity.class, intent);
        long after = System.currentTimeMillis();
        assertEquals("Push", text(summary.getWindow().getDecorView(), R.id.txtWorkoutName));
        assertEquals("1", text(summary.getWindow().getDecorView(), R.id.txtSet));
        // The log still runs, so the summary ends now (not at the epoch).
        String shown = text(summary.getWindow().getDecorView(), R.id.txtEndTime);
        assertTrue(shown.equals(summary.time(before)) || shown.equals(summary.time(after)));
        RecyclerView sets = summary.findViewById(R.id.rvSet);
        // Three rows: the two Bench sets and the Barbell row set; the done one reads 40 lbs 8 and
        // the next shows the incomplete marker.
        assertEquals(3, sets.getAdapter().getItemCount());
        View done = row(sets, 0), open = row(sets, 1);
        assertEquals("40 lbs 8", text(done, R.id.txtKg) + " " + text(done, R.id.exetext) + " " + text(done, R.id.txtRepssummary));
        assertEquals(View.VISIBLE, done.findViewById(R.id.txtRepssummary).getVisibility());
        assertEquals(View.VISIBLE, open.findViewById(R.id.Txt_incomplete).getVisibility());

        // Done closes the log: no running workout remains and its end time is set; passed back,
        // that result makes the routine open History with that end time and finish.
        shadowOf(summary).clickMenuItem(R.id.ivdone);
        assertTrue(db.getCurrentWorkout(RT, WK).isEmpty());
        long end = db.getWorkoutLog(WK + 70).get(0).getEndTime();
        assertTrue(end > 0);
        shadowOf(routine).receiveResult(intent, shadowOf(summary).getResultCode(), shadowOf(summary).getResultIntent());
        assertEquals(end, next(routine, HistoryActivity.class).getLongExtra("endTime", 0));
        assertTrue(routine.isFinishing());
    }

    @Test
    public void summaryStrengthRowsKeepRepsAfterTimedRowsScrollAway() {
        // RUN at order -1 comes before Bench's 0, so the 20 timed rows take positions 0 to 19 and
        // Bench set 1 is position 20.
        slot(RUN, 503, -1, 20, "0", "0", "20", "0");
        db.addWorkoutLog(new WorkoutLogModel(WK + 110, WK, RT, System.currentTimeMillis() - 60_000, 0, 1, ""));
        for (int set = 1; set <= 20; set++) {
            // Detail ids WK + 111 to WK + 130 stay clear of the Bench detail at WK + 140.
            db.addWorkoutDetail(new WorkoutDetailModel(RUN + "-" + set, WK + 110 + set, WK + 110, 503, "Running", set, "0", "0", "0", 1, "20", "0"));
        }
        db.addWorkoutDetail(new WorkoutDetailModel(BENCH + "-1", WK + 140, WK + 110, 501, "Bench press", 1, "40", "8", "40", 1, "0", "0"));
        SummaryActivity summary = open(SummaryActivity.class, next(finishRoutine(), SummaryActivity.class));
        RecyclerView sets = summary.findViewById(R.id.rvSet);
        // Scrolling 2,000 px binds the Bench row after the timed rows have scrolled off; it must
        // still show reps and the cross.
        for (int i = 0; i < 20; i++) {
            sets.scrollBy(0, 100);
        }
        View bench = row(sets, 20);
        assertEquals("40 lbs 8", text(bench, R.id.txtKg) + " " + text(bench, R.id.exetext) + " " + text(bench, R.id.txtRepssummary));
        assertEquals(View.VISIBLE, bench.findViewById(R.id.txtRepssummary).getVisibility());
        assertEquals(View.VISIBLE, bench.findViewById(R.id.txt_cross).getVisibility());
    }

    @Test
    public void summaryWithoutSetsKeepsTheStartAndPerformAgainReopensTheRoutine() {
        startSession(WK + 80, 0);
        // With no completed sets, the summary's start time must still be the running log's start.
        long start = db.getCurrentWorkout(RT, WK).get(0).getStartTime();
        SummaryActivity summary = open(SummaryActivity.class, next(finishRoutine(), SummaryActivity.class));
        assertEquals(summary.time(start), text(summary.getWindow().getDecorView(), R.id.txtStartTime));
        // Perform again opens the same routine, titled Push with its two exercises.
        summary.findViewById(R.id.llperformagain).performClick();
        RoutineExercisesActivity again = open(RoutineExercisesActivity.class, next(summary, RoutineExercisesActivity.class));
        assertEquals("Push", again.getTitle().toString());
        assertEquals(2, ((RecyclerView) again.findViewById(R.id.rvExercisesList)).getAdapter().getItemCount());
    }

    /** Settings, from the drawer, then Unit System: picks a time and a date format and saves. */
    private static void chooseUnits(int time, int date) {
        // Opens home, then Settings from the drawer and the Unit System dialog; time and date are
        // option view ids clicked before saving.
        MainActivity main = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.navSettings).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.linUnitSystem).performClick();
        Dialog units = ShadowDialog.getLatestDialog();
        units.findViewById(time).performClick();
        units.findViewById(date).performClick();
        units.findViewById(R.id.btn_save).performClick();
    }

    /** The summary's start time and the date History opens on, as shown. */
    private static String startAndToday(Intent summary) {
        // A new summary and History are built on each call, so the formats just saved apply.
        String start = text(open(SummaryActivity.class, summary).getWindow().getDecorView(), R.id.txtStartTime);
        HistoryActivity history = open(HistoryActivity.class, new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class));
        return start + " " + text(history.getWindow().getDecorView(), R.id.txt_date);
    }

    @Test
    public void summaryAndHistoryFollowTheChosenTimeAndDateFormats() {
        startSession(WK + 100, 0);
        long start = db.getCurrentWorkout(RT, WK).get(0).getStartTime();
        Intent summary = next(finishRoutine(), SummaryActivity.class);
        // today is taken before the settings change; History is expected to open on that date.
        Date today = new Date();
        chooseUnits(R.id.rel_24h, R.id.rel_date);
        // 24-hour with rel_date gives HH:mm and dd.MM.yyyy; 12-hour with rel_fulldate gives hh:mm
        // aa and MM/dd/yyyy.
        assertEquals(new SimpleDateFormat("HH:mm").format(start) + " " + new SimpleDateFormat("dd.MM.yyyy").format(today),
                startAndToday(summary));
        chooseUnits(R.id.rel_12h, R.id.rel_fulldate);
        assertEquals(new SimpleDateFormat("hh:mm aa").format(start) + " " + new SimpleDateFormat("MM/dd/yyyy").format(today),
                startAndToday(summary));
    }

    @Test
    public void shareSendsThePngThroughTheFileProviderOnceStorageIsGranted() throws Exception {
        startSession(WK + 90, 0);
        SummaryActivity summary = open(SummaryActivity.class, next(finishRoutine(), SummaryActivity.class));
        // Without storage permission, share first starts the system permission request.
        shadowOf(summary).clickMenuItem(R.id.ivshare);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(summary).getNextStartedActivity().getAction());

        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(summary.getApplication()).grantPermissions(perms);
        summary.onRequestPermissionsResult(1001, perms, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent chooser = shadowOf(summary).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content Uri under the app's provider authority, not a file path.
        assertEquals("content", stream.getScheme());
        assertEquals("com.galdator.gymworkout.provider", stream.getAuthority());
        // The cache file must start with the PNG signature, whose second to fourth bytes are the
        // ASCII letters PNG.
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(new File(AppConstant.getCachePath(summary)))) {
            in.read(head);
        }
        assertEquals("PNG", new String(head, 1, 3, "US-ASCII"));
    }
}
