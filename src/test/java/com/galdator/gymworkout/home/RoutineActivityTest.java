/*
 * Robolectric tests for RoutineActivity on Ui.seed data, started with the WorkoutID, WorkoutName
 * and isFromWorkout extras for the Push workout. They add, rename and delete routines through the
 * routine dialog. They also select rows by long press and delete them through the action mode. The
 * checks read routine_mast rows through Ui.sql and, after back press, the result the activity
 * returns; shows searches the view tree for the action mode's title.
 */
package com.galdator.gymworkout.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdator.gymworkout.R;
import com.galdator.gymworkout.activity.RoutineActivity;
import com.galdator.gymworkout.helper.DBHelper;
import com.galdator.gymworkout.utils.AppConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.galdator.gymworkout.home.Ui.PUSH;
import static com.galdator.gymworkout.home.Ui.dialog;
import static com.galdator.gymworkout.home.Ui.idle;
import static com.galdator.gymworkout.home.Ui.row;
import static com.galdator.gymworkout.home.Ui.rowView;
import static com.galdator.gymworkout.home.Ui.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** RoutineActivity, opened for the Push workout as WorkoutPlanActivity opens it. */
@RunWith(RobolectricTestRunner.class)
public class RoutineActivityTest {

    private DBHelper db;
    private RoutineActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        db = Ui.seed();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RoutineActivity.class)
                .putExtra("WorkoutID", PUSH).putExtra("WorkoutName", "Push").putExtra("isFromWorkout", true);
        activity = Robolectric.buildActivity(RoutineActivity.class, open).setup().get();
        list = activity.findViewById(R.id.rvRoutineList);
    }

    @Test
    public void addRefusesEmptyNameThenStoresTheRoutineLast() {
        // An edit dialog opened and closed before does not pass its day and colour on.
        rowView(list, 1, R.id.cvIcon).performClick();
        dialog().findViewById(R.id.fabClose).performClick();
        activity.findViewById(R.id.fabAdd).performClick();
        Dialog add = dialog();
        // An empty name is refused with this toast, and the dialog stays open.
        add.findViewById(R.id.btnSave).performClick();
        assertEquals("Enter routine name", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isShowing());

        ((EditText) add.findViewById(R.id.etName)).setText("Arms");
        add.findViewById(R.id.btnSave).performClick();
        assertFalse(add.isShowing());
        assertEquals(3, list.getAdapter().getItemCount());
        // Arms gets the defaults, label 1 and #1062ae, and ord 2, after the two seeded routines.
        assertEquals(PUSH + "|1|#1062ae|2", sql(db,
                "select wk_id||'|'||label||'|'||color_code||'|'||ord from routine_mast where rt_name='Arms'"));
    }

    @Test
    public void editKeepsTheRoutinesPlaceAndDeleteSoftDeletes() {
        // Renaming row 1 (rt_id 2) keeps ord 1 and its place in the order getRoutine returns.
        rowView(list, 1, R.id.cvIcon).performClick();
        Dialog edit = dialog();
        ((EditText) edit.findViewById(R.id.etName)).setText("Delts");
        edit.findViewById(R.id.btnSave).performClick();
        assertEquals("Delts|1", sql(db, "select rt_name||'|'||ord from routine_mast where rt_id=2"));
        assertEquals("Delts", db.getRoutine(PUSH).get(1).getRt_name());

        rowView(list, 0, R.id.cvIcon).performClick();
        // Delete sets is_done to 1 instead of removing the row, and the list hides the routine.
        dialog().findViewById(R.id.btndelete).performClick();
        assertEquals("1", sql(db, "select is_done from routine_mast where rt_id=1"));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void longPressSelectsTapsToggleAndDeleteAsksFirst() {
        // A long press on row 0 starts selection with that row chosen; while selecting, taps
        // toggle rows, so the count goes 1, 2, then back to 1.
        Ui.longPress(list, 0);
        View decor = activity.getWindow().getDecorView();
        assertTrue(shows(decor, "1 Selected"));
        row(list, 1).performClick();
        assertTrue(shows(decor, "2 Selected"));
        row(list, 1).performClick();
        assertTrue(shows(decor, "1 Selected"));
        // The boolean result is asserted, so the test fails here if the action item is not
        // clicked.
        assertTrue(Ui.clickActionItem(decor, R.id.action_delete));
        AlertDialog confirm = (AlertDialog) dialog();
        assertEquals("Are you sure you want to delete routine?", shadowOf(confirm).getMessage().toString());
        // Only after the positive button is routine 1 marked done; routine 2, which was
        // deselected, stays.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals("1", sql(db, "select is_done from routine_mast where rt_id=1"));
        assertEquals("0", sql(db, "select is_done from routine_mast where rt_id=2"));
        assertEquals(1, list.getAdapter().getItemCount());
        // Back press finishes with result code AppConstant.ROUTINE and isUpdate set to true.
        activity.onBackPressed();
        assertEquals(AppConstant.ROUTINE, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("isUpdate", false));
    }

    /** Whether a shown TextView under v (here the action mode bar's title) reads text. */
    private static boolean shows(View v, String text) {
        // Depth-first search that stops at the first match; isShown needs this view and all its
        // ancestors visible, and contentEquals compares with the CharSequence directly.
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
