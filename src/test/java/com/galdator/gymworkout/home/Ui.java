/*
 * Gives the home and session tests shared fixtures. seed() fills a fresh DBHelper with two
 * workouts and three routines keyed by PUSH and PULL, and sql() reads one value back. The gesture
 * helpers build MotionEvents and dispatch them straight to a RecyclerView. Row lookups and
 * dispatched events go through idle(), which advances Robolectric's main looper so that layout and
 * posted handlers have run before the next step reads the screen. clickActionItem searches a view
 * tree depth first for a shown action-bar item.
 */
package com.galdator.gymworkout.home;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.appcompat.view.menu.MenuView;
import androidx.recyclerview.widget.RecyclerView;

import com.galdator.gymworkout.R;
import com.galdator.gymworkout.helper.DBHelper;
import com.galdator.gymworkout.model.RoutineModel;
import com.galdator.gymworkout.model.WorkoutModel;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Shared fixtures and gestures for the home/workouts/routines tests. */
public final class Ui {
    /**
     * Workout ids of the seeded rows; tests pass them back as query arguments and as expected
     * intent extras.
     */
    static final long PUSH = 100, PULL = 200;

    /** Two workouts (Push is the favourite), Push with Chest and Shoulders, Pull with Back. */
    static DBHelper seed() {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        // The last argument is the order value, 0 and 1 here, which is why the workout-add test
        // expects a third workout to get 2.
        db.addWorkout(new WorkoutModel(PUSH, "Push", true, 0));
        db.addWorkout(new WorkoutModel(PULL, "Pull", false, 1));
        db.addRoutine(new RoutineModel(1, PUSH, "Chest", "1", "#1062ae", 0));
        db.addRoutine(new RoutineModel(2, PUSH, "Shoulders", "2", "#0eb48e", 1));
        db.addRoutine(new RoutineModel(3, PULL, "Back", "3", "#ffd504", 0));
        return db;
    }

    /** First column of the first row, or null. */
    static String sql(DBHelper db, String query, String... args) {
        // try-with-resources closes the cursor on the return too; an empty result makes
        // moveToFirst false, so null comes back.
        try (Cursor c = db.getReadableDatabase().rawQuery(query, args)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** Runs pending work, moving the clock so generated ids (currentTimeMillis) differ. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static Dialog dialog() {
        // Idling first lets a dialog shown by posted work exist before the latest one is fetched;
        // the latest may already be dismissed.
        idle();
        return ShadowDialog.getLatestDialog();
    }

    static View row(RecyclerView rv, int pos) {
        idle();
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // asking for an off-screen row throws here.
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static View rowView(RecyclerView rv, int pos, int id) {
        return row(rv, pos).findViewById(id);
    }

    /** Holds a finger on row pos of rv past the long-press timeout, then lifts it. */
    public static void longPress(RecyclerView rv, int pos) {
        View item = row(rv, pos);
        // getLeft and getTop are relative to the parent, so this is the row's centre in the
        // RecyclerView's own coordinates, as dispatchTouchEvent on rv expects; a row at top 100
        // with height 80 gives y 140.
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        // Both events share this down time, so the view treats them as one gesture.
        long down = SystemClock.uptimeMillis();
        touch(rv, down, MotionEvent.ACTION_DOWN, x, y);
        // Waiting the tap timeout plus the long-press timeout, with 100 ms spare, lets the
        // long-press callback fire while the finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(
                ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100));
        touch(rv, down, MotionEvent.ACTION_UP, x, y);
    }

    /** Presses row from's drag handle and moves it just past the row below, then drops it. */
    static void dragDownOneRow(RecyclerView rv, int from) {
        View item = row(rv, from);
        View handle = item.findViewById(R.id.ivSwipe);
        int[] rvAt = new int[2], handleAt = new int[2];
        // The handle sits inside the row, so its getLeft would be relative to the row; its window
        // position minus the RecyclerView's gives coordinates inside the RecyclerView.
        rv.getLocationInWindow(rvAt);
        handle.getLocationInWindow(handleAt);
        float x = handleAt[0] - rvAt[0] + handle.getWidth() / 2f;
        float y = handleAt[1] - rvAt[1] + handle.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(rv, down, MotionEvent.ACTION_DOWN, x, y);
        int h = item.getHeight();
        // Moves in quarter-row steps up to one and a third rows: for h 100, dy runs 25, 50, 75,
        // 100 and 125, and the drop lands at 133, just past one row.
        for (int dy = h / 4; dy <= h + h / 3; dy += h / 4) {
            touch(rv, down, MotionEvent.ACTION_MOVE, x, y + dy);
        }
        touch(rv, down, MotionEvent.ACTION_UP, x, y + h + h / 3);
        // A second of looper time lets the work posted after the drop finish before the test reads
        // the list or the database.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void touch(View v, long down, int action, float x, float y) {
        // The shared down time ties the events into one gesture; each event is recycled after
        // dispatch, and idle() then runs what it posted.
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
        idle();
    }

    private Ui() {
    }

    /** Clicks the shown action-bar item view of the menu item itemId under v. */
    public static boolean clickActionItem(View v, int itemId) {
        // Only shown item views match, so copies of the item inside hidden views are skipped; the
        // first match's performClick result is returned, and false means no shown view carries
        // itemId.
        if (v instanceof MenuView.ItemView && v.isShown()) {
            MenuItem item = ((MenuView.ItemView) v).getItemData();
            if (item != null && item.getItemId() == itemId) {
                return v.performClick();
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickActionItem(((ViewGroup) v).getChildAt(i), itemId)) return true;
            }
        }
        return false;
    }
}
