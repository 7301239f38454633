/*
 * Robolectric tests for the home screen in MainActivity, run on data written by Ui.seed: as the
 * assertions expect, Push is the favourite workout with two routines and Pull has one. Each test
 * drives the views and dialogs by clicks, then checks the screen together with routine_mast and
 * workout_mast rows read back through Ui.sql. addMenu opens the add button's menu and taps one
 * entry. That entry must close the menu before the dialog it opened is fetched.
 */
package com.galdator.gymworkout.home;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdator.gymworkout.R;
import com.galdator.gymworkout.activity.ExerciseActivity;
import com.galdator.gymworkout.activity.MainActivity;
import com.galdator.gymworkout.activity.RoutineExercisesActivity;
import com.galdator.gymworkout.activity.WorkoutPlanActivity;
import com.galdator.gymworkout.helper.DBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.galdator.gymworkout.home.Ui.PULL;
import static com.galdator.gymworkout.home.Ui.PUSH;
import static com.galdator.gymworkout.home.Ui.dialog;
import static com.galdator.gymworkout.home.Ui.row;
import static com.galdator.gymworkout.home.Ui.rowView;
import static com.galdator.gymworkout.home.Ui.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home (HomeFragment in MainActivity): selected workout, routines, add menu, routine dialog, drag. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private DBHelper db;
    private MainActivity main;
    private RecyclerView routines;

    @Before
    public void setUp() {
        // Seeding runs before the activity is built, so the home list loads the seeded rows on its
        // first pass.
        db = Ui.seed();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        routines = main.findViewById(R.id.rvRoutines);
    }

    private String shownWorkout() {
        return ((TextView) main.findViewById(R.id.txtRoutine)).getText().toString();
    }

    /**
     * Clicks the add button, taps entry in the menu dialog and checks that the menu closed; the
     * second dialog() call then returns what the entry opened.
     */
    private Dialog addMenu(int entry) {
        main.findViewById(R.id.fab).performClick();
        Dialog menu = dialog();
        menu.findViewById(entry).performClick();
        assertFalse(menu.isShowing());
        return dialog();
    }

    @Test
    public void showsFavouriteWorkoutAndOpensRoutineOrExercises() {
        assertEquals("Push", shownWorkout());
        assertEquals(2, routines.getAdapter().getItemCount());
        assertEquals("Shoulders", ((TextView) rowView(routines, 1, R.id.txtRoutineTitle)).getText().toString());

        row(routines, 1).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(RoutineExercisesActivity.class.getName(), open.getComponent().getClassName());
        // Row 1 is Shoulders, routine id 2 of Push.
        assertEquals(PUSH, open.getLongExtra("WK_ID", 0));
        assertEquals(2, open.getLongExtra("RT_ID", 0));
        assertEquals("Shoulders", open.getStringExtra("RoutineName"));
        // The defaults (true, -1) differ from the expected values, so a missing extra fails the
        // test instead of passing it.
        assertFalse(open.getBooleanExtra("isFromWorkout", true));
        assertEquals(0, open.getIntExtra("IS_running", -1));

        // The exercises link starts ExerciseActivity directly, not for result.
        main.findViewById(R.id.linearExercises).performClick();
        assertEquals(ExerciseActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addButtonOffersManageSelectAndCreate() {
        // Manage starts WorkoutPlanActivity for result, select lists both workouts, and create
        // opens the routine dialog with its delete button hidden.
        addMenu(R.id.linManageWorkout);
        Intent manage = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(WorkoutPlanActivity.class.getName(), manage.getComponent().getClassName());

        RecyclerView workouts = addMenu(R.id.linSelectWorkout).findViewById(R.id.rvWorkoutList);
        assertEquals(2, workouts.getAdapter().getItemCount());

        Dialog create = addMenu(R.id.linCreateRoutine);
        assertNotNull(create.findViewById(R.id.etName));
        assertEquals(View.GONE, create.findViewById(R.id.btndelete).getVisibility());
    }

    @Test
    public void pickedWorkoutIsShownAndGetsTheNextRoutine() {
        Dialog select = addMenu(R.id.linSelectWorkout);
        // Tapping the name on row 1 picks Pull for the screen: its single routine is shown, and
        // the next routine created is stored under PULL.
        rowView(select.findViewById(R.id.rvWorkoutList), 1, R.id.llName).performClick();
        assertFalse(select.isShowing());
        assertEquals("Pull", shownWorkout());
        assertEquals(1, routines.getAdapter().getItemCount());

        Dialog create = addMenu(R.id.linCreateRoutine);
        ((EditText) create.findViewById(R.id.etName)).setText("Rows");
        create.findViewById(R.id.btnSave).performClick();
        assertEquals(String.valueOf(PULL), sql(db, "select wk_id from routine_mast where rt_name='Rows'"));
        // Picking a workout does not move the favourite; Push keeps is_fav 1.
        assertEquals("1", sql(db, "select is_fav from workout_mast where wk_id=?", "" + PUSH));
    }

    @Test
    public void favouriteTapInSelectDialogMovesTheFavourite() {
        Dialog select = addMenu(R.id.linSelectWorkout);
        // The star on Pull's row makes Pull the favourite, clears Push's flag and shows Pull.
        rowView(select.findViewById(R.id.rvWorkoutList), 1, R.id.ivFavorites).performClick();
        assertEquals("Pull", shownWorkout());
        assertEquals("0", sql(db, "select is_fav from workout_mast where wk_id=?", "" + PUSH));
        assertEquals("1", sql(db, "select is_fav from workout_mast where wk_id=?", "" + PULL));
    }

    @Test
    public void createRoutineRefusesEmptyNameThenStoresDayAndColour() {
        Dialog create = addMenu(R.id.linCreateRoutine);
        // An empty name brings a toast and the dialog stays open.
        create.findViewById(R.id.btnSave).performClick();
        assertEquals("Please Enter Name", ShadowToast.getTextOfLatestToast());
        assertTrue(create.isShowing());

        ((EditText) create.findViewById(R.id.etName)).setText("Legs");
        // Week row 2 is stored as label 3 and colour row 3 as #ed1846; ord 2 places Legs after the
        // two existing routines, where Shoulders holds ord 1.
        row(create.findViewById(R.id.rvWeek), 2).performClick();
        row(create.findViewById(R.id.rvColor), 3).performClick();
        create.findViewById(R.id.btnSave).performClick();

        assertFalse(create.isShowing());
        assertEquals(3, routines.getAdapter().getItemCount());
        assertEquals(PUSH + "|3|#ed1846|2", sql(db,
                "select wk_id||'|'||label||'|'||color_code||'|'||ord from routine_mast where rt_name='Legs'"));
    }

    @Test
    public void createAfterAnEditStartsOnTheFirstDayAndColour() {
        // An edit dialog opened and closed with fabClose leaves no day or colour chosen: the next
        // create still stores the defaults, label 1 and #1062ae.
        rowView(routines, 1, R.id.cvIcon).performClick();
        dialog().findViewById(R.id.fabClose).performClick();
        Dialog create = addMenu(R.id.linCreateRoutine);
        ((EditText) create.findViewById(R.id.etName)).setText("Legs");
        create.findViewById(R.id.btnSave).performClick();
        assertEquals("1|#1062ae", sql(db, "select label||'|'||color_code from routine_mast where rt_name='Legs'"));
    }

    @Test
    public void editKeepsTheRoutinesPlaceAndDeleteSoftDeletes() {
        // cvIcon on a row opens the same dialog in edit mode, filled with the routine's name.
        rowView(routines, 1, R.id.cvIcon).performClick();
        Dialog edit = dialog();
        EditText name = edit.findViewById(R.id.etName);
        assertEquals("Shoulders", name.getText().toString());
        name.setText("Delts");
        edit.findViewById(R.id.btnSave).performClick();
        // Renaming keeps the routine's ord of 1.
        assertEquals("Delts|1", sql(db, "select rt_name||'|'||ord from routine_mast where rt_id=2"));

        rowView(routines, 0, R.id.cvIcon).performClick();
        // Delete sets is_done to 1 for routine 1 rather than removing its row; the list then hides
        // it.
        dialog().findViewById(R.id.btndelete).performClick();
        assertEquals("1", sql(db, "select is_done from routine_mast where rt_id=1"));
        assertEquals(1, routines.getAdapter().getItemCount());
    }

    @Test
    public void draggingRoutineHandleReordersAndPersists() {
        // Moving Chest below Shoulders changes both the list and the order getRoutine returns for
        // Push.
        Ui.dragDownOneRow(routines, 0);
        assertEquals("Shoulders", ((TextView) rowView(routines, 0, R.id.txtRoutineTitle)).getText().toString());
        assertEquals("Shoulders", db.getRoutine(PUSH).get(0).getRt_name());
        assertEquals("Chest", db.getRoutine(PUSH).get(1).getRt_name());
    }
}
