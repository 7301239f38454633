/*
 * Robolectric tests walk the exercise screens: browsing group tiles, a group's list, search,
 * favourites, creating, editing and deleting exercises, picking a gallery picture through crop,
 * and choosing exercises with sets for a routine. setUp seeds two groups, empties the static
 * RoutineExeriseListData list that carries picks between screens, and makes AsyncTask work
 * synchronous. Screens are started from the intents the previous screen produced, and results are
 * forwarded with receiveResult; runCreate wraps the create screen round trip. RecyclerViews are
 * laid out by hand before rows are read, and waitUntil polls for work that ends on other threads,
 * such as Glide loads and filtering. Direct SQL reads confirm what was stored.
 */
package com.galdator.gymworkout.exercises;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.galdator.gymworkout.R;
import com.galdator.gymworkout.activity.CreateExerciseActivity;
import com.galdator.gymworkout.activity.CropActivity;
import com.galdator.gymworkout.activity.ExerciseActivity;
import com.galdator.gymworkout.activity.ExercisesListActivity;
import com.galdator.gymworkout.activity.MainActivity;
import com.galdator.gymworkout.activity.SelectTemplateActivity;
import com.galdator.gymworkout.helper.DBHelper;
import com.galdator.gymworkout.model.ExercisesModel;
import com.galdator.gymworkout.utils.AppConstant;
import com.galdator.gymworkout.utils.RoutineExeriseListData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ExercisesTest {

    // An id in the millisecond range the app uses, beyond int.
    private static final long BIG_ID = 1700000000123L;

    /**
     * Rebuilt before each test; db writes through the same kind of helper the activities open on
     * the test application.
     */
    private Application app;
    private DBHelper db;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        db = new DBHelper(app);
        // Two groups, 1 Chest and 2 Back; the tiles show in this order, so tile 0 is Chest and
        // tile 1 is Back.
        db.addGroup(1, "chest.png", "Chest", 1);
        db.addGroup(2, "back.png", "Back", 2);
        // RoutineExeriseListData keeps picked exercises in static state that outlives an activity,
        // so it is emptied before each test.
        RoutineExeriseListData.setRoutineExercisesModelArrayList(new ArrayList<>());
        // AsyncTask bodies run synchronously on the caller, so database saves and loads finish
        // before the next step.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    // ---------- helpers ----------

    private void addExercise(long id, String name, boolean fav, int grp) {
        // A custom exercise with empty notes, linked to group grp through the group table so that
        // group's list can find it.
        ExercisesModel m = new ExercisesModel();
        m.setEX_ID(id);
        m.setEX_Name(name);
        m.setNotes("");
        m.setFavorites(fav);
        m.setCustom(true);
        db.addExercise(m);
        db.addDefaultExercisesGroup(grp, id);
    }

    private static void idle() {
        // Runs everything queued on the main looper, so posted UI updates and toasts are in place
        // before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times with 10 ms sleeps, about five seconds, flushing the main looper
        // each round so results from other threads get delivered; the final assert fails the test
        // if the condition still doesn't hold.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Waits until Glide has put a decoded picture into view. */
    private static void waitForPicture(ImageView view) throws InterruptedException {
        waitUntil(() -> view.getDrawable() instanceof BitmapDrawable);
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup runs create, start and resume; idle() then delivers any callbacks those posted.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    private ExercisesListActivity openList(String type, int grpId) {
        Intent i = new Intent(app, ExercisesListActivity.class).putExtra("Type", type);
        // GRP_ID is left out when grpId is 0, as for the Favorites and Custom lists.
        if (grpId > 0) i.putExtra("GRP_ID", grpId);
        return start(ExercisesListActivity.class, i);
    }

    private static RecyclerView rv(Activity a, int id) {
        return layout(a.findViewById(id));
    }

    private static RecyclerView layout(RecyclerView rv) {
        // An exact 1080×1920 measure and layout make the RecyclerView create its visible children,
        // which getChildAt then indexes from the top.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static List<String> names(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        // Only laid-out children are read, so the caller must lay the list out first; rows outside
        // the laid-out area would be missing.
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(((TextView) rv.getChildAt(i).findViewById(R.id.txtName)).getText().toString());
        }
        return out;
    }

    /** A finger tap on a row, as RecyclerItemClickListener sees it. */
    private static void tap(RecyclerView rv, int row) {
        View child = rv.getChildAt(row);
        // The touch lands 10 px in from the row's left edge at its vertical middle; a down and an
        // up 50 ms apart reach a touch-based item listener as one tap, which performClick on the
        // row would not.
        float x = child.getLeft() + 10, y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Runs the CreateExerciseActivity the caller started for a result, and returns its result. */
    private Intent runCreate(Activity caller, Consumer<CreateExerciseActivity> edits)
            throws InterruptedException {
        // The caller must already have started CreateExerciseActivity for a result; its intent
        // carries what the caller put in, such as the model when editing.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        CreateExerciseActivity cea = start(CreateExerciseActivity.class, started.intent);
        edits.accept(cea);
        shadowOf(cea).clickMenuItem(R.id.done);
        // Saving can end in a later callback, so the helper waits for finishing instead of
        // checking at once.
        waitUntil(cea::isFinishing);
        Intent result = shadowOf(cea).getResultIntent();
        // Forwarding the code and intent runs the caller's result handling as Android would after
        // the screen closes.
        shadowOf(caller).receiveResult(started.intent, shadowOf(cea).getResultCode(), result);
        return result;
    }

    private static void setName(CreateExerciseActivity cea, String name) {
        ((EditText) cea.findViewById(R.id.etName)).setText(name);
    }

    private String storedTitleImage(long exId) {
        try (Cursor c = db.getReadableDatabase().rawQuery(
                "select preview_image from excercises where ex_id=?", new String[]{String.valueOf(exId)})) {
            // Expects the exercise to exist; on an empty cursor getString would throw.
            c.moveToFirst();
            return c.getString(0);
        }
    }

    private int count(String sql, String... args) {
        try (Cursor c = db.getReadableDatabase().rawQuery(sql, args)) {
            // A count(*) query without grouping always returns one row, so the first column of the
            // first row is the count.
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    // ---------- jobs ----------

    @Test
    public void browseGroupsOpensGroupListAndRenamesGroup() {
        RoutineExeriseListData.getRoutineExercisesModelArrayList().add(new ExercisesModel()); // left by an abandoned pick
        ExerciseActivity ea = start(ExerciseActivity.class, new Intent(app, ExerciseActivity.class));
        RecyclerView grid = rv(ea, R.id.rvExercises);
        // One tile per seeded group shows after layout.
        assertEquals(2, grid.getChildCount());

        // Tapping Back's picture opens its list with the group's name as Type and its id as
        // GRP_ID.
        grid.getChildAt(1).findViewById(R.id.imageView).performClick();
        Intent next = shadowOf(ea).getNextStartedActivity();
        assertEquals(ExercisesListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Back", next.getStringExtra("Type"));
        assertEquals(2, next.getIntExtra("GRP_ID", 0));
        // Even with an entry left in the shared list, returning from the list outside select mode
        // shows no pick count and no save action.
        shadowOf(ea).receiveResult(next, Activity.RESULT_CANCELED, null);
        assertEquals(View.GONE, ea.findViewById(R.id.countview).getVisibility());
        assertFalse(((Toolbar) ea.findViewById(R.id.toolbar)).getMenu().findItem(R.id.save).isVisible());

        // Tapping a tile's name opens the rename dialog, and saving writes the new name to the
        // first stored group.
        grid.getChildAt(0).findViewById(R.id.txtName).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_name)).setText("Pecs");
        rename.findViewById(R.id.btnSave).performClick();
        assertEquals("Pecs", db.getGroup().get(0).getName());
    }

    @Test
    public void emptyGroupShowsNoDataAndGroupListShowsItsExercises() {
        addExercise(BIG_ID, "Row", false, 2);
        ExercisesListActivity empty = openList("Chest", 1);
        // Chest has no exercises, so its list shows the no-data text, while Back holds Row through
        // its group link.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.txtNoData).getVisibility());

        ExercisesListActivity back = openList("Back", 2);
        assertEquals(View.GONE, back.findViewById(R.id.txtNoData).getVisibility());
        // names reads the laid-out rows, so List.of("Row") means exactly one row shows.
        assertEquals(List.of("Row"), names(rv(back, R.id.rvExercisesList)));
    }

    @Test
    public void searchThenTapOpensTheSearchedExercise() throws InterruptedException {
        addExercise(BIG_ID, "Deadlift", false, 2);
        addExercise(BIG_ID + 1, "Bent Row", false, 2);
        ExercisesListActivity ela = openList("Back", 2);
        RecyclerView list = rv(ela, R.id.rvExercisesList);

        Toolbar toolbar = ela.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.app_bar_search).getActionView();
        search.setIconified(false);
        // The query "row" matches "Bent Row" regardless of case and drops "Deadlift"; filtering
        // can finish later, so the test waits for the count.
        search.setQuery("row", false);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // The list is laid out again after filtering, and the name opens the editor for the
        // filtered item, so the model passed must be Bent Row.
        rv(ela, R.id.rvExercisesList).getChildAt(0).findViewById(R.id.llName).performClick();

        Intent edit = shadowOf(ela).getNextStartedActivity();
        ExercisesModel opened = edit.getParcelableExtra(AppConstant.EXERCISE_MODEL);
        assertEquals("Bent Row", opened.getEX_Name());
    }

    @Test
    public void selectModeSearchKeepsTheFavouriteMark() throws InterruptedException {
        addExercise(BIG_ID, "Curl", false, 2);
        addExercise(BIG_ID + 1, "Row", true, 2);
        // selectList(1) opens Back's list in select mode, where rows carry their own favourite
        // mark.
        ExercisesListActivity ela = start(ExercisesListActivity.class, selectList(1));
        SearchView search = (SearchView) ((Toolbar) ela.findViewById(R.id.toolbar)).getMenu().findItem(R.id.app_bar_search).getActionView();
        search.setIconified(false);
        search.setQuery("row", false);
        RecyclerView list = ela.findViewById(R.id.rvExercisesList);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // After filtering, the only row is the favourite Row, so its star must stay visible.
        assertEquals(View.VISIBLE, rv(ela, R.id.rvExercisesList).getChildAt(0).findViewById(R.id.ivFav).getVisibility());
    }

    @Test
    public void cardioSetsDialogShowsAndStepsTheStoredDistance() {
        // Exercise 601, Running, linked to Back; the test only asserts that the sets dialog shows
        // 3.5 as the stored distance.
        db.addDefaultExercise(601, "Running", "", "", "", "", 0, 0, "", "", "", 0, 0, 20, 3.5, 1);
        db.addDefaultExercisesGroup(2, 601);
        ExercisesListActivity ela = start(ExercisesListActivity.class, selectList(1));
        // In select mode a row tap opens the sets dialog, whose set list needs its own layout pass
        // before its first child exists.
        tap(rv(ela, R.id.rvExercisesList), 0);
        View set1 = layout(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView)).getChildAt(0);
        EditText distance = set1.findViewById(R.id.etSet);
        assertEquals("3.5", distance.getText().toString());
        set1.findViewById(R.id.seplus).performClick();
        // The plus button adds 1 to the distance: 3.5 becomes 4.5.
        assertEquals("4.5", distance.getText().toString());
    }

    /** Picking for a routine: the intent ExerciseActivity starts for the group tile at index tile. */
    private Intent selectList(int tile) {
        // SelectExercise puts ExerciseActivity in pick mode for workout 5 and routine 7; the tile
        // at index tile then starts its list for a result, and only that intent is returned.
        Intent in = new Intent(app, ExerciseActivity.class)
                .putExtra("SelectExercise", true).putExtra("WK_ID", 5L).putExtra("RT_ID", 7L);
        ExerciseActivity ea = start(ExerciseActivity.class, in);
        rv(ea, R.id.rvExercises).getChildAt(tile).findViewById(R.id.imageView).performClick();
        return shadowOf(ea).getNextStartedActivityForResult().intent;
    }

    @Test
    public void toggleFavouriteFromList() {
        addExercise(BIG_ID, "Row", false, 2);
        ExercisesListActivity ela = openList("Back", 2);
        rv(ela, R.id.rvExercisesList).getChildAt(0).findViewById(R.id.ivFav).performClick();
        // Tapping the star makes Row a favourite in the database.
        assertEquals(1, db.getExercise("Favorites", 0).size());
    }

    @Test
    public void createExerciseInGroupTwoShowsInThatGroupList() throws InterruptedException {
        ExercisesListActivity ela = openList("Back", 2);
        // The add button starts CreateExerciseActivity for a result; runCreate saves it and feeds
        // the result back to the list.
        ela.findViewById(R.id.fabExercise).performClick();
        runCreate(ela, cea -> {
            setName(cea, "Pull-up");
            cea.findViewById(R.id.rlGroup).performClick();
            Dialog groups = ShadowDialog.getLatestDialog();
            RecyclerView rvGroup = groups.findViewById(R.id.rvGroup);
            layout(rvGroup).getChildAt(1).findViewById(R.id.cbGroup).performClick(); // add Back
            layout(rvGroup).getChildAt(0).findViewById(R.id.cbGroup).performClick(); // drop Chest
            groups.findViewById(R.id.btnSave).performClick();
        });

        // The list shows the new exercise at once, and its stored group links hold only id 2, as
        // text.
        assertEquals(List.of("Pull-up"), names(rv(ela, R.id.rvExercisesList)));
        ExercisesModel saved = db.getExercise("All", 2).get(0);
        assertEquals("Pull-up", saved.getEX_Name());
        assertEquals("2", db.getExercisesGroup(saved.getEX_ID()).get(0));
    }

    @Test
    public void createRefusesEmptyName() {
        CreateExerciseActivity cea = start(CreateExerciseActivity.class, new Intent(app, CreateExerciseActivity.class));
        // A name of only spaces counts as empty: a toast, the screen stays open and nothing is
        // stored.
        setName(cea, "  ");
        shadowOf(cea).clickMenuItem(R.id.done);
        assertEquals("Enter exercises name", ShadowToast.getTextOfLatestToast());
        assertFalse(cea.isFinishing());
        assertEquals(0, db.getExercise("Custom", 0).size());
    }

    // Native graphics decode the real file, as on a device (and as the README's start runs).
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void galleryPickIsCroppedAndStoredInMediaDirThenDeletedWithItsSlot() throws Exception {
        // Storage permissions let the create screen reach the gallery pick without a runtime
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picked = new File(app.getFilesDir(), "picked.png");
        // A 40×20 PNG in app storage is returned as the gallery pick through a file Uri.
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", picked);

        ExercisesListActivity ela = openList("Custom", 0);
        ela.findViewById(R.id.fabExercise).performClick();
        runCreate(ela, cea -> {
            setName(cea, "Squat");
            cea.findViewById(R.id.ivTitleImage).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.linGallery).performClick();
            ShadowActivity.IntentForResult gallery = shadowOf(cea).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
            // The gallery result does not set the picture directly; it starts CropActivity for a
            // result with the picked image.
            shadowOf(cea).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

            ShadowActivity.IntentForResult crop = shadowOf(cea).getNextStartedActivityForResult();
            assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());
            CropActivity ca = start(CropActivity.class, crop.intent);
            // Cropping finishes CropActivity at once, and its result is forwarded to the create
            // screen before saving.
            ca.findViewById(R.id.btnCrop).performClick();
            assertTrue(ca.isFinishing());
            shadowOf(cea).receiveResult(crop.intent, shadowOf(ca).getResultCode(), shadowOf(ca).getResultIntent());
        });

        ExercisesModel saved = db.getExercise("Custom", 0).get(0);
        String stored = storedTitleImage(saved.getEX_ID());
        File file = new File(AppConstant.getMediaDir(app), stored);
        // Only a file name is stored, resolved against the media directory, and that file exists
        // after save.
        assertFalse(stored.contains("/"));
        assertTrue(file.isFile());
        // The row shows the picture only once Glide has decoded it off the main thread.
        waitForPicture(rv(ela, R.id.rvExercisesList).getChildAt(0).findViewById(R.id.ivExImage));

        // Clearing the slot in edit mode deletes the stored file on save.
        rv(ela, R.id.rvExercisesList).getChildAt(0).findViewById(R.id.llName).performClick();
        // Opening the saved exercise by its name and clearing the title slot before saving.
        runCreate(ela, cea -> cea.findViewById(R.id.ivTitleDelete).performClick());
        assertFalse(file.exists());
        // The column holds an empty string once the slot is cleared.
        assertEquals("", storedTitleImage(saved.getEX_ID()));
    }

    @Test
    public void groupTilesAndTemplatesShowTheirAssetPictures() throws InterruptedException {
        ExerciseActivity ea = start(ExerciseActivity.class, new Intent(app, ExerciseActivity.class));
        // Group tile and template pictures come from assets through Glide; the test waits until a
        // bitmap is shown in each.
        waitForPicture(rv(ea, R.id.rvExercises).getChildAt(0).findViewById(R.id.imageView));
        SelectTemplateActivity templates = start(SelectTemplateActivity.class, new Intent(app, SelectTemplateActivity.class));
        waitForPicture(rv(templates, R.id.recyclerView).getChildAt(0).findViewById(R.id.ivTemplate));
    }

    @Test
    public void builtInStrengthExerciseProposesSetsTheDialogTakes() {
        // MainActivity is set up before anything else; the test then expects a built-in exercise
        // at row 0 of the first group's list.
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent in = new Intent(app, ExerciseActivity.class)
                .putExtra("SelectExercise", true).putExtra("WK_ID", 5L).putExtra("RT_ID", 7L);
        ExerciseActivity ea = start(ExerciseActivity.class, in);
        rv(ea, R.id.rvExercises).getChildAt(0).findViewById(R.id.imageView).performClick();
        ExercisesListActivity ela = start(ExercisesListActivity.class, shadowOf(ea).getNextStartedActivityForResult().intent);
        tap(rv(ela, R.id.rvExercisesList), 0);
        Dialog sets = ShadowDialog.getLatestDialog();
        // Saving without changes takes the proposed sets as they are and closes the dialog.
        sets.findViewById(R.id.save).performClick();
        assertFalse(sets.isShowing());
        ExercisesModel picked = RoutineExeriseListData.getRoutineExercisesModelArrayList().get(0);
        // The pick in the shared list holds three sets as comma-joined weights and reps: 40.0
        // three times and 8 three times.
        assertEquals("40.0,40.0,40.0|8,8,8", picked.getTotalWeight() + "|" + picked.getTotalReps());
    }

    @Test
    public void editRenamesExerciseInPlace() throws InterruptedException {
        addExercise(BIG_ID, "Row", false, 2);
        ExercisesListActivity ela = openList("Back", 2);
        rv(ela, R.id.rvExercisesList).getChildAt(0).findViewById(R.id.llName).performClick();
        // Saving from the editor renames the exercise in place instead of adding a row.
        runCreate(ela, cea -> setName(cea, "Barbell Row"));

        assertEquals(List.of("Barbell Row"), names(rv(ela, R.id.rvExercisesList)));
        assertEquals("Barbell Row", db.getExercise("All", 2).get(0).getEX_Name());
    }

    @Test
    public void deleteRemovesExerciseAndItsGroupLinks() {
        addExercise(BIG_ID, "Row", false, 2);
        ExercisesListActivity ela = openList("Back", 2);
        rv(ela, R.id.rvExercisesList).getChildAt(0).findViewById(R.id.llName).performClick();
        ShadowActivity.IntentForResult started = shadowOf(ela).getNextStartedActivityForResult();
        CreateExerciseActivity cea = start(CreateExerciseActivity.class, started.intent);

        // Delete asks for confirmation; the positive button removes the exercise and finishes with
        // a result the list uses to drop the row.
        shadowOf(cea).clickMenuItem(R.id.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(cea.isFinishing());
        shadowOf(ela).receiveResult(started.intent, shadowOf(cea).getResultCode(), shadowOf(cea).getResultIntent());

        assertEquals(0, rv(ela, R.id.rvExercisesList).getChildCount());
        assertEquals(0, db.getExercise("All", 2).size());
        // The exercise's rows in excercise_grp go with it, matched with the long id as text.
        assertEquals(0, count("select count(*) from excercise_grp where ex_id=?", String.valueOf(BIG_ID)));
    }

    @Test
    public void selectModeSavesPickedSetsIntoRoutine() throws InterruptedException {
        addExercise(BIG_ID, "Row", false, 2);
        Intent in = new Intent(app, ExerciseActivity.class)
                .putExtra("SelectExercise", true).putExtra("WK_ID", 5L).putExtra("RT_ID", 7L);
        ActivityController<ExerciseActivity> controller = Robolectric.buildActivity(ExerciseActivity.class, in).setup();
        ExerciseActivity ea = controller.get();
        rv(ea, R.id.rvExercises).getChildAt(1).findViewById(R.id.imageView).performClick();
        ShadowActivity.IntentForResult toList = shadowOf(ea).getNextStartedActivityForResult();

        ExercisesListActivity ela = start(ExercisesListActivity.class, toList.intent);
        tap(rv(ela, R.id.rvExercisesList), 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick(); // 3 default sets
        // Reopened for editing, two more sets and then closing without saving keeps the three.
        tap(rv(ela, R.id.rvExercisesList), 0);
        Dialog edit = ShadowDialog.getLatestDialog();
        edit.findViewById(R.id.plus).performClick();
        edit.findViewById(R.id.plus).performClick();
        edit.findViewById(R.id.fabClose).performClick();
        // Save on the list finishes it without a result the test uses; the test hands back
        // RESULT_CANCELED, yet the count shows 1 because picks are read from the shared static
        // list.
        shadowOf(ela).clickMenuItem(R.id.save);
        assertTrue(ela.isFinishing());
        ea = controller.recreate().get(); // the device was turned meanwhile
        shadowOf(ea).receiveResult(toList.intent, Activity.RESULT_CANCELED, null);
        assertEquals("1", ((TextView) ea.findViewById(R.id.totalSelected)).getText().toString());

        shadowOf(ea).clickMenuItem(R.id.save);
        waitUntil(ea::isFinishing);
        // Saving the picks ends with result code ROUTINE_WORKOUT and the picked models in the
        // result intent.
        assertEquals(AppConstant.ROUTINE_WORKOUT, shadowOf(ea).getResultCode());
        ArrayList<ExercisesModel> returned = shadowOf(ea).getResultIntent()
                .getParcelableArrayListExtra(AppConstant.EXERCISE_MODEL_LIST);
        assertEquals(BIG_ID, returned.get(0).getEX_ID());
        // One exercise_main row for routine 7 and one routine_exercises row per set, three here,
        // for workout 5 and routine 7.
        assertEquals(1, count("select count(*) from exercise_main where rt_id=7 and ex_id=?", String.valueOf(BIG_ID)));
        assertEquals(3, count("select count(*) from routine_exercises where wk_id=5 and rt_id=7 and ex_id=?", String.valueOf(BIG_ID)));
    }

    // ---------- slips ----------

    @Test
    public void favouritesListKeepsEditedFavouriteAndShowsNewOne() throws InterruptedException {
        addExercise(BIG_ID, "Row", true, 2);
        // The Favorites list is opened with group 0.
        ExercisesListActivity ela = openList("Favorites", 0);

        rv(ela, R.id.rvExercisesList).getChildAt(0).findViewById(R.id.llName).performClick();
        // After an edit the renamed favourite stays listed.
        runCreate(ela, cea -> setName(cea, "Barbell Row"));
        assertEquals(List.of("Barbell Row"), names(rv(ela, R.id.rvExercisesList)));

        ela.findViewById(R.id.fabExercise).performClick();
        runCreate(ela, cea -> {
            setName(cea, "Curl");
            // Marking the new exercise as favourite at create makes it join the Favorites list
            // after the edited one.
            cea.findViewById(R.id.ivFavorites).performClick();
        });
        assertEquals(List.of("Barbell Row", "Curl"), names(rv(ela, R.id.rvExercisesList)));
    }

    @Test
    public void editKeepsTheInformationGivenAtCreate() throws InterruptedException {
        ExercisesListActivity ela = openList("Custom", 0);
        ela.findViewById(R.id.fabExercise).performClick();
        runCreate(ela, cea -> {
            setName(cea, "Plank");
            ((EditText) cea.findViewById(R.id.etInfo)).setText("Keep hips up");
        });
        rv(ela, R.id.rvExercisesList).getChildAt(0).findViewById(R.id.llName).performClick();
        Intent edited = runCreate(ela, cea -> setName(cea, "Side Plank"));
        // The edit result's model still carries the information typed at create, though only the
        // name changed.
        assertEquals("Keep hips up", ((ExercisesModel) edited.getParcelableExtra(AppConstant.EXERCISE_MODEL)).getInformation());
    }

    @Test
    public void exerciseWithoutGroupsOpensGroupDialogAndSaves() throws InterruptedException {
        addExercise(BIG_ID, "Plank", true, 2);
        // All group links are removed, so the exercise has none when edited.
        db.getWritableDatabase().execSQL("delete from excercise_grp");
        ExercisesListActivity ela = openList("Favorites", 0);
        rv(ela, R.id.rvExercisesList).getChildAt(0).findViewById(R.id.llName).performClick();
        runCreate(ela, cea -> {
            cea.findViewById(R.id.rlGroup).performClick();
            Dialog groups = ShadowDialog.getLatestDialog();
            // Saving the group dialog with no group chosen still closes it and lets the edit save.
            groups.findViewById(R.id.btnSave).performClick();
            assertFalse(groups.isShowing());
            setName(cea, "Side Plank");
        });
        assertEquals("Side Plank", db.getExercise("Favorites", 0).get(0).getEX_Name());
    }
}
