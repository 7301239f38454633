/*
 * Drives the workout-management screen the way a user reaches it. setUp seeds two workouts with
 * Ui.seed, opens MainActivity, taps its add button and the manage entry, then builds
 * WorkoutPlanActivity from the intent MainActivity started for a result. Tests act through dialogs
 * and list rows, then check both workout_mast through sql() and what the screens show. Because
 * each activity is built on its own, a test that goes back hands the finishing activity's result
 * code and intent to the caller with receiveResult, reusing the starting intent, and idles so the
 * caller's reload runs.
 */
package com.galdator.gymworkout.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galdator.gymworkout.R;
import com.galdator.gymworkout.activity.MainActivity;
import com.galdator.gymworkout.activity.RoutineActivity;
import com.galdator.gymworkout.activity.WorkoutPlanActivity;
import com.galdator.gymworkout.helper.DBHelper;
import com.galdator.gymworkout.utils.AppConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.galdator.gymworkout.home.Ui.PULL;
import static com.galdator.gymworkout.home.Ui.PUSH;
import static com.galdator.gymworkout.home.Ui.dialog;
import static com.galdator.gymworkout.home.Ui.rowView;
import static com.galdator.gymworkout.home.Ui.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Manage workouts (WorkoutPlanActivity), reached from Home's add button. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutPlanActivityTest {

    private DBHelper db;
    private MainActivity main;
    /**
     * The intent MainActivity started; kept so the plan screen's result can be delivered as the
     * answer to that request.
     */
    private Intent manageIntent;
    private WorkoutPlanActivity plan;
    private RecyclerView list;

    @Before
    public void setUp() {
        db = Ui.seed();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.fab).performClick();
        dialog().findViewById(R.id.linManageWorkout).performClick();
        // The plan screen is built from this same intent, so it sees whatever extras MainActivity
        // put on it.
        manageIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        plan = Robolectric.buildActivity(WorkoutPlanActivity.class, manageIntent).setup().get();
        list = plan.findViewById(R.id.rvWorkoutList);
    }

    private static String text(android.view.View v) {
        return ((TextView) v).getText().toString();
    }

    @Test
    public void addsAWorkoutThatHomeCanSelect() {
        // The two seeded workouts, before anything is added.
        assertEquals(2, list.getAdapter().getItemCount());
        plan.findViewById(R.id.fabAdd).performClick();
        Dialog add = dialog();
        // Saving with an empty name is refused with a toast and leaves the dialog open for the
        // second try.
        add.findViewById(R.id.btnSave).performClick();
        assertEquals("Enter workout name", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_name)).setText("Legs");
        add.findViewById(R.id.btnSave).performClick();
        // SQLite's || joins the columns, so one string checks both: the new workout is not
        // favourite and gets order 2 after the seeded 0 and 1.
        assertEquals("0|2", sql(db, "select is_fav||'|'||ord from workout_mast where wk_name='Legs'"));

        main.findViewById(R.id.fab).performClick();
        // Home's select dialog must list the new workout too, last at position 2, following the
        // order column.
        dialog().findViewById(R.id.linSelectWorkout).performClick();
        RecyclerView choices = dialog().findViewById(R.id.rvWorkoutList);
        assertEquals(3, choices.getAdapter().getItemCount());
        assertEquals("Legs", text(rowView(choices, 2, R.id.txtTitle)));
    }

    @Test
    public void editRefusesEmptyNameKeepsOrderMovesTheFavouriteAndHomeShowsIt() {
        // Position 1 is Pull, second by order; its icon opens the edit dialog.
        rowView(list, 1, R.id.ivIcon).performClick();
        Dialog edit = dialog();
        EditText name = edit.findViewById(R.id.et_name);
        // A name made only of a space counts as empty.
        name.setText(" ");
        edit.findViewById(R.id.btnSave).performClick();
        assertEquals("Enter workout name", ShadowToast.getTextOfLatestToast());
        name.setText("Pull day");
        ((SwitchCompat) edit.findViewById(R.id.swShow)).setChecked(true);
        edit.findViewById(R.id.btnSave).performClick();
        assertEquals("Pull day|1|1", sql(db, "select wk_name||'|'||is_fav||'|'||ord from workout_mast where wk_id=?", "" + PULL));
        assertEquals("0", sql(db, "select is_fav from workout_mast where wk_id=?", "" + PUSH));

        // Going back sets result code WORKOUT with isUpdate true; once main receives it and idles,
        // home's title shows the new favourite.
        plan.onBackPressed();
        assertEquals(AppConstant.WORKOUT, shadowOf(plan).getResultCode());
        assertTrue(shadowOf(plan).getResultIntent().getBooleanExtra("isUpdate", false));
        shadowOf(main).receiveResult(manageIntent, shadowOf(plan).getResultCode(), shadowOf(plan).getResultIntent());
        Ui.idle();
        assertEquals("Pull day", text(main.findViewById(R.id.txtRoutine)));
    }

    @Test
    public void deleteAsksBeforeRemovingTheWorkout() {
        // The dialog's delete only asks; the workout goes once the confirmation's positive button
        // is clicked.
        rowView(list, 1, R.id.ivIcon).performClick();
        dialog().findViewById(R.id.btnDelete).performClick();
        AlertDialog confirm = (AlertDialog) dialog();
        assertEquals("Are you sure you want to delete workout?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Ui.idle();
        // Both the table and the list drop to one workout.
        assertEquals("1", sql(db, "select count(*) from workout_mast"));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void nameOpensItsRoutinesAndTheirChangesComeBack() {
        // Row 0 is Push; tapping its name starts RoutineActivity for a result, carrying the
        // workout's id, its name and isFromWorkout.
        rowView(list, 0, R.id.llName).performClick();
        ShadowActivity.IntentForResult started = shadowOf(plan).getNextStartedActivityForResult();
        Intent open = started.intent;
        assertEquals(RoutineActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(PUSH, open.getLongExtra("WorkoutID", 0));
        assertEquals("Push", open.getStringExtra("WorkoutName"));
        assertTrue(open.getBooleanExtra("isFromWorkout", false));

        RoutineActivity routines = Robolectric.buildActivity(RoutineActivity.class, open).setup().get();
        routines.findViewById(R.id.fabAdd).performClick();
        Dialog add = dialog();
        ((EditText) add.findViewById(R.id.etName)).setText("Arms");
        add.findViewById(R.id.btnSave).performClick();
        routines.onBackPressed();
        shadowOf(plan).receiveResult(open, shadowOf(routines).getResultCode(), shadowOf(routines).getResultIntent());
        // The row's routine list is the names joined by comma and space in order, so the new Arms
        // follows Chest and Shoulders; plan.isUpdate records that home must reload.
        assertEquals("Chest, Shoulders, Arms", text(rowView(list, 0, R.id.txtList)));
        assertTrue(plan.isUpdate);
    }

    @Test
    public void routineDeletedInItsDialogLeavesTheWorkoutAndHome() {
        rowView(list, 0, R.id.llName).performClick();
        Intent open = shadowOf(plan).getNextStartedActivityForResult().intent;
        RoutineActivity routines = Robolectric.buildActivity(RoutineActivity.class, open).setup().get();
        // Routine 0 is Chest; its icon opens the routine dialog, whose delete button removes it
        // with no confirm step in this flow.
        rowView(routines.findViewById(R.id.rvRoutineList), 0, R.id.cvIcon).performClick();
        dialog().findViewById(R.id.btndelete).performClick();
        routines.onBackPressed();
        shadowOf(plan).receiveResult(open, shadowOf(routines).getResultCode(), shadowOf(routines).getResultIntent());
        assertEquals("Shoulders", text(rowView(list, 0, R.id.txtList)));

        plan.onBackPressed();
        shadowOf(main).receiveResult(manageIntent, shadowOf(plan).getResultCode(), shadowOf(plan).getResultIntent());
        Ui.idle();
        // Push is still home's favourite, so home now lists only its one remaining routine.
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.rvRoutines)).getAdapter().getItemCount());
    }

    @Test
    public void favouriteChangedHereReloadsHome() {
        // The star on Pull makes it the favourite, so after main takes the result, home shows Pull
        // with its single routine, Back.
        rowView(list, 1, R.id.ivFavorites).performClick();
        plan.onBackPressed();
        shadowOf(main).receiveResult(manageIntent, shadowOf(plan).getResultCode(), shadowOf(plan).getResultIntent());
        Ui.idle();
        assertEquals("Pull", text(main.findViewById(R.id.txtRoutine)));
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.rvRoutines)).getAdapter().getItemCount());
    }

    @Test
    public void draggingWorkoutHandleReordersAndPersists() {
        // Dragging Push below Pull must change both the list and the order that getWorkout returns
        // from the database.
        Ui.dragDownOneRow(list, 0);
        assertEquals("Pull", text(rowView(list, 0, R.id.txtTitle)));
        assertEquals("Pull", db.getWorkout().get(0).getWk_name());
        assertEquals("Push", db.getWorkout().get(1).getWk_name());
    }
}
