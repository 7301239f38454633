/*
 * Displays a list of exercises loaded from DBHelper for one type ("Custom", "Favorites" or "All")
 * and group id taken from the launching Intent, with a search box that filters the adapter's list.
 * In browse mode a tap opens CreateExerciseActivity for editing, and the floating button opens it
 * for creating; onActivityResult then edits the in-memory list to match, without querying the
 * database again. In select mode a tap opens a SetsDialog instead, and the dialog callbacks add,
 * update or remove entries in the shared RoutineExeriseListData list. The save menu item only
 * appears in select mode once that shared list has entries, and pressing it closes the screen.
 */
package com.galdator.gymworkout.activity;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdator.gymworkout.Interface.ItemClickListener;
import com.galdator.gymworkout.Interface.SetsListener;
import com.galdator.gymworkout.R;
import com.galdator.gymworkout.adapter.ExerciseAdapter;
import com.galdator.gymworkout.helper.DBHelper;
import com.galdator.gymworkout.model.ExercisesModel;
import com.galdator.gymworkout.model.RoutineModel;
import com.galdator.gymworkout.model.WorkoutDetailModel;
import com.galdator.gymworkout.utils.AppConstant;
import com.galdator.gymworkout.utils.RecyclerItemClickListener;
import com.galdator.gymworkout.utils.RoutineExeriseListData;
import com.galdator.gymworkout.utils.SetsDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public class ExercisesListActivity extends AppCompatActivity {

    /**
     * Rows loaded by dbHelper.getExercise and handed to the adapter at construction;
     * onActivityResult changes this list in place and then calls notifyDataSetChanged instead of
     * reloading.
     */
    List<ExercisesModel> exercisesModelList;
    DBHelper dbHelper;
    /**
     * Set only when a "Type" extra is present, to "Custom", "Favorites" or "All"; it selects the
     * database query and which rules onActivityResult applies to edited or created exercises.
     */
    String type;
    TextView txtNoData;
    RecyclerView rvExercisesList;
    FloatingActionButton fabExercise;
    ExerciseAdapter exerciseAdapter;
    /**
     * True when the Intent carries SelectExercise; it switches taps from opening the editor to
     * opening a SetsDialog, and it gates the save menu item.
     */
    public boolean isSelect;
    /**
     * Read from the WK_ID and RT_ID extras and passed to SetsDialog only when an exercise not yet
     * in the shared routine list is added.
     */
    long rt_id, wk_id;
    Toolbar toolbar;
    LinearLayout countview;
    /**
     * Assigned in onCreateOptionsMenu; the insert callback and onPrepareOptionsMenu both need that
     * menu to have been created first.
     */
    MenuItem save;
    List<ExercisesModel> selectedExercises;
    private ActionMode mActionMode;
    Menu context_menu;
    boolean isMultiSelect = false;
    SearchView searchView;
    /**
     * Exercises toggled by multi_select, compared by equals through contains and remove.
     */
    public ArrayList<ExercisesModel> exercisesModelsSelect;
    String title;
    /**
     * grp_id stays 0 unless a GRP_ID extra is present, and it is the group that created or edited
     * exercises are checked against.
     */
    int grp_id, order;
    String[] repsArr;
    String[] distanArr;
    String[] durationArr;
    String[] weightArr;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setUpToolbar runs before init so the type-specific title set in init replaces the
        // generic one.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercises_list);
        setUpToolbar();
        init();

    }

    private void setUpToolbar() {

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        setTitle(getResources().getString(R.string.exercises));
        // The navigation arrow goes through onBackPressed, so an expanded search view collapses
        // before the screen closes.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Acts only while an action mode exists: it toggles the item's membership, shows the count as
     * the title (two picks give "2 Selected"), and ends the action mode once the last pick is
     * removed.
     */
    public void multi_select(ExercisesModel data) {
        if (mActionMode != null) {
            if (exercisesModelsSelect.contains(data)) {
                exercisesModelsSelect.remove(data);
            } else {
                exercisesModelsSelect.add(data);
            }
            if (exercisesModelsSelect.size() > 0)
                mActionMode.setTitle(exercisesModelsSelect.size() + " Selected");
            else {
                mActionMode.finish();
            }
            refreshAdapter();
        }
    }


    public void refreshAdapter() {
        // Rebinds every row, because callers change lists outside the adapter without reporting
        // positions.
        exerciseAdapter.notifyDataSetChanged();
    }

    @SuppressLint("RestrictedApi")
    private void init() {
        exercisesModelsSelect = new ArrayList<>();
        dbHelper = new DBHelper(this);
        exercisesModelList = new ArrayList<>();
        selectedExercises = new ArrayList<>();
        txtNoData = findViewById(R.id.txtNoData);
        rvExercisesList = findViewById(R.id.rvExercisesList);
        fabExercise = findViewById(R.id.fabExercise);
        countview = findViewById(R.id.countview);

        // "Custom" and "Favorites" are kept as the type and title; any other Type string becomes
        // the title while the query uses "All" together with grp_id. GRP_ID and ROUTINE_LAST_ORDER
        // are read only when Type is present, and order defaults to 1.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().get("Type") != null) {
                if (getIntent().getExtras().getString("Type").equals("Custom")) {
                    type = getIntent().getExtras().getString("Type");
                    setTitle(getResources().getString(R.string.custom_exercises));
                } else if (getIntent().getExtras().getString("Type").equals("Favorites")) {
                    type = getIntent().getExtras().getString("Type");
                    setTitle(type);
                } else {
                    type = "All";
                    setTitle(getIntent().getExtras().getString("Type"));
                }
                if (getIntent().getExtras().get("GRP_ID") != null) {
                    grp_id = getIntent().getExtras().getInt("GRP_ID");
                }
                order = getIntent().getIntExtra(AppConstant.ROUTINE_LAST_ORDER, 1);
            }

        }

        // Mode flags and ids are read independently of Type, so a selection screen can be opened
        // with or without a type filter.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().get("SelectExercise") != null) {
                isSelect = getIntent().getExtras().getBoolean("SelectExercise");

            }
            if (getIntent().getExtras().get("WK_ID") != null) {
                wk_id = getIntent().getExtras().getLong("WK_ID");

            }
            if (getIntent().getExtras().get("RT_ID") != null) {
                rt_id = getIntent().getExtras().getLong("RT_ID");

            }
            if (getIntent().getExtras().get("Title") != null) {
                title = getIntent().getExtras().getString("Title");

            }
        }
        // This replaces the empty list created above, and it happens before the adapter is built,
        // so the adapter receives the loaded rows.
        exercisesModelList = dbHelper.getExercise(type, grp_id);
        // An empty result hides the list and shows the no-data text instead.
        if (exercisesModelList.size() > 0) {
            rvExercisesList.setVisibility(View.VISIBLE);
            txtNoData.setVisibility(View.GONE);
        } else {
            rvExercisesList.setVisibility(View.GONE);
            txtNoData.setVisibility(View.VISIBLE);
        }

        exerciseAdapter = new ExerciseAdapter(this, exercisesModelList, new ItemClickListener() {
            @Override
            public void onClick(View view, int position) {

                ArrayList<WorkoutDetailModel> workoutDetailModels = new ArrayList<>();
                workoutDetailModels.clear();
                int isRunning = 0;
                // Positions index exercisesModelListFiltered, the adapter's search-filtered list,
                // so a tap maps to the visible row even while a query is active.
                ArrayList<RoutineModel> routineModels = dbHelper.getRoutine(exerciseAdapter.exercisesModelListFiltered.get(position).getWK_ID());
                // isRunning ends as 1 if any routine returned for the exercise's WK_ID has
                // is_running equal to 1, and otherwise stays 0; the editor receives it as
                // "is_running".
                for (int i = 0; i < routineModels.size(); i++) {
                    if (routineModels.get(i).getIs_running() == 1) {
                        isRunning = routineModels.get(i).getIs_running();
                        break;
                    }
                }
                // In select mode this click does nothing, because the touch listener below handles
                // the tap.
                if (!isSelect) {

                    Intent intent = new Intent(ExercisesListActivity.this, CreateExerciseActivity.class);
                    intent.putExtra(AppConstant.EXERCISE_MODEL, exerciseAdapter.exercisesModelListFiltered.get(position));
                    intent.putExtra(AppConstant.IS_EDIT, true);
                    intent.putExtra("is_running", isRunning);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The editor's reply comes back to onActivityResult under CREATE_EXERCISE.
                    startActivityForResult(intent, AppConstant.CREATE_EXERCISE);
                }

            }

            @Override
            public void onswipe() {
                exerciseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onUpdate(ArrayList<WorkoutDetailModel> workoutDetailModelArrayList, int position) {

            }
        });

        rvExercisesList.setLayoutManager(new LinearLayoutManager(ExercisesListActivity.this));
        rvExercisesList.setAdapter(exerciseAdapter);

        // Multi-select takes precedence over select mode, and in plain browse mode this listener
        // does nothing, leaving taps to the adapter's ItemClickListener.
        rvExercisesList.addOnItemTouchListener(new RecyclerItemClickListener(this, rvExercisesList, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (isMultiSelect) {
                    multi_select(exerciseAdapter.exercisesModelListFiltered.get(position));
                } else if (isSelect) {
                    // Membership in the shared routine list uses equals. An exercise not yet there
                    // opens a dialog built with wk_id and rt_id, and its insert callback appends
                    // the exercise and shows the save item.
                    if (!RoutineExeriseListData.getRoutineExercisesModelArrayList().contains(exerciseAdapter.exercisesModelListFiltered.get(position))) {
                        ExercisesModel exercisesModel = exerciseAdapter.exercisesModelListFiltered.get(position);
                        SetsListener setsListener = new SetsListener() {
                            @Override
                            public void onInsertRoutine(ExercisesModel exercisesModel) {
                                ArrayList<ExercisesModel> exercisesModelArrayList = RoutineExeriseListData.getRoutineExercisesModelArrayList();
                                exercisesModelArrayList.add(exercisesModel);
                                RoutineExeriseListData.setRoutineExercisesModelArrayList(exercisesModelArrayList);
                                exerciseAdapter.notifyDataSetChanged();
                                if (!save.isVisible()) {
                                    save.setVisible(true);
                                }
                            }

                            @Override
                            public void onDeleteRoutine(ExercisesModel exercisesModel) {

                            }

                            @Override
                            public void onUpdateRoutine(ExercisesModel exercisesModel) {

                            }
                        };
                        SetsDialog setsDialog = new SetsDialog(ExercisesListActivity.this, exercisesModel, wk_id, rt_id, setsListener);
                        setsDialog.show();
                    } else if (RoutineExeriseListData.getRoutineExercisesModelArrayList().contains(exerciseAdapter.exercisesModelListFiltered.get(position))) {
                        // The dialog is given the instance already stored in the shared list
                        // rather than the row's model, so it edits the sets that were chosen
                        // earlier.
                        ExercisesModel exercisesModel = RoutineExeriseListData.getRoutineExercisesModelArrayList().get(RoutineExeriseListData.getRoutineExercisesModelArrayList().indexOf(exerciseAdapter.exercisesModelListFiltered.get(position)));
                        SetsListener setsListener = new SetsListener() {
                            @Override
                            public void onUpdateRoutine(ExercisesModel exercisesModel) {
                                ArrayList<ExercisesModel> exercisesModelArrayList = RoutineExeriseListData.getRoutineExercisesModelArrayList();
                                // indexOf finds the stored entry by equals, and the updated model
                                // replaces it at the same position, which keeps the routine order.
                                int i = exercisesModelArrayList.indexOf(exercisesModel);
                                exercisesModelArrayList.set(i, exercisesModel);
                                RoutineExeriseListData.setRoutineExercisesModelArrayList(exercisesModelArrayList);

                            }

                            @Override
                            public void onInsertRoutine(ExercisesModel exercisesModel) {

                            }

                            @Override
                            public void onDeleteRoutine(ExercisesModel exercisesModel) {
                                ArrayList<ExercisesModel> exercisesModelArrayList = RoutineExeriseListData.getRoutineExercisesModelArrayList();
                                // Removal also uses equals. Rows are then rebound so the list
                                // reflects that the exercise was dropped from the routine.
                                exercisesModelArrayList.remove(exercisesModel);
                                RoutineExeriseListData.setRoutineExercisesModelArrayList(exercisesModelArrayList);
                                exerciseAdapter.notifyDataSetChanged();
                            }
                        };
                        // The constructor without workout and routine ids is used for exercises
                        // already in the shared list.
                        SetsDialog setsDialog = new SetsDialog(ExercisesListActivity.this, exercisesModel, setsListener);
                        setsDialog.show();
                    }
                }

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        fabExercise.setOnClickListener(v -> {
            Intent intent = new Intent(ExercisesListActivity.this, CreateExerciseActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // IS_EDIT false sends the reply to the create branch of onActivityResult.
            intent.putExtra(AppConstant.IS_EDIT, false);
            startActivityForResult(intent, AppConstant.CREATE_EXERCISE);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The reply is handled whenever data is non-null, whatever the resultCode is.
        if (requestCode == AppConstant.CREATE_EXERCISE && data != null) {

            // IS_EDIT marks an edit or delete and IS_DELETE a delete; GROUPID carries the group
            // ids the exercise now belongs to.
            boolean isUpdate = data.getBooleanExtra(AppConstant.IS_EDIT, false);
            boolean isDelete = data.getBooleanExtra(AppConstant.IS_DELETE, false);
            boolean isFound = false;
            int[] arrIds = data.getIntArrayExtra(AppConstant.GROUPID);
            if (isUpdate) {
                ExercisesModel exercisesModelNew = data.getParcelableExtra(AppConstant.EXERCISE_MODEL);
                if (isDelete) {
                    // Only the first element equal to the returned model is removed, and the early
                    // return skips the group-matching logic below.
                    for (int i = 0; i < exercisesModelList.size(); i++) {
                        if (exercisesModelList.get(i).equals(exercisesModelNew)) {
                            exercisesModelList.remove(i);
                            break;
                        }
                    }
                    if (exercisesModelList.size() == 0) {
                        rvExercisesList.setVisibility(View.GONE);
                        txtNoData.setVisibility(View.VISIBLE);
                    }
                    exerciseAdapter.notifyDataSetChanged();
                    return;
                }
                // For any list other than Custom (or Favorites while it is still a favourite), the
                // edited exercise is matched by equals() and replaced in place when its returned
                // group ids include grp_id. Otherwise it is dropped from this list, because it no
                // longer belongs to the group being shown.
                if (!type.equalsIgnoreCase("Custom") && !(type.equals("Favorites") && exercisesModelNew.isFavorites())) {
                    // keep the edited exercise only if it still belongs to the shown group
                    for (int i = 0; i < arrIds.length; i++) {
                        if (arrIds[i] == grp_id) {
                            for (int k = 0; k < exercisesModelList.size(); k++) {
                                if (exercisesModelList.get(k).equals(exercisesModelNew)) {
                                    exercisesModelList.set(k, exercisesModelNew);
                                    break;
                                }
                            }
                            isFound = true;
                            break;
                        }
                    }
                    if (!isFound) {
                        // remove uses equals, so the stale copy is dropped even though
                        // exercisesModelNew is a different instance.
                        exercisesModelList.remove(exercisesModelNew);
                    }
                } else {
                    // Custom lists, and Favorites lists while the exercise is still a favourite,
                    // keep the exercise whatever its groups, so it is simply replaced at the index
                    // found by equals.
                    int index = exercisesModelList.indexOf(exercisesModelNew);
                    exercisesModelList.set(index, exercisesModelNew);
                }
                exerciseAdapter.notifyDataSetChanged();
            } else {
                ExercisesModel exercisesModelNew = data.getParcelableExtra(AppConstant.EXERCISE_MODEL);
                // A newly created exercise is added only when one of its group ids equals grp_id.
                // The Custom list takes every new exercise, and Favorites every new favourite.
                if (!type.equalsIgnoreCase("Custom") && !(type.equals("Favorites") && exercisesModelNew.isFavorites())) {
                    for (int i = 0; i < arrIds.length; i++) {
                        if (arrIds[i] == grp_id) {
                            // indexOf returns the first equal element, which is the appended one
                            // unless an equal element was already in the list, in which case that
                            // earlier element is overwritten too.
                            exercisesModelList.add(exercisesModelNew);
                            int index = exercisesModelList.indexOf(exercisesModelNew);
                            exercisesModelList.set(index, exercisesModelNew);
                            break;
                        }
                    }
                } else {
                    exercisesModelList.add(exercisesModelNew);
                }
                // The insert path updates the empty-state views, since an insert can turn an empty
                // list into a non-empty one; the delete path above shows the no-data text once the
                // list is empty.
                if (exercisesModelList.size() > 0) {
                    rvExercisesList.setVisibility(View.VISIBLE);
                    txtNoData.setVisibility(View.GONE);
                } else {
                    rvExercisesList.setVisibility(View.GONE);
                    txtNoData.setVisibility(View.VISIBLE);
                }
                exerciseAdapter.notifyDataSetChanged();
            }
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // The save item and the search item both come from this menu, so save and searchView stay
        // null until the menu is created.
        inflater.inflate(R.menu.add_set, menu);
        save = menu.findItem(R.id.save);
        searchExe(menu);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Save is visible only in select mode and only while the shared routine list is non-empty;
        // for example, with 0 entries it is hidden, and after one insert it shows.
        if (isSelect) {
            if (RoutineExeriseListData.getRoutineExercisesModelArrayList().size() > 0) {
                save.setVisible(true);

            } else
                save.setVisible(false);

        } else {
            save.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Save only closes the screen; the chosen exercises stay in RoutineExeriseListData for
        // whatever screen reads it next.
        if (item.getItemId() == R.id.save) {
            saveRoutineExercise();
            return true;
        }
        else  if (item.getItemId() == R.id.app_bar_search) {
            // Consuming the search item's click lets the SearchView action view expand itself.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    private void saveRoutineExercise() {
        finish();
    }

    public void searchExe(Menu menu){
        final SearchManager searchManager = (SearchManager) this.getSystemService(Context.SEARCH_SERVICE);

        MenuItem searchItem = menu.findItem(R.id.app_bar_search);
        searchView = (SearchView) searchItem.getActionView();

        // The SearchView is tied to this activity's searchable configuration, and the maximum
        // width lets it fill the toolbar.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);

        // The text field inside the SearchView is located through the platform id search_src_text
        // so that its text colour can be set to white.
        int id = searchView.getContext().getResources().getIdentifier("android:id/search_src_text",null,null);
        TextView textView = searchView.findViewById(id);
        textView.setTextColor(getResources().getColor(R.color.colorWhite));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // filter recycler view when query submitted
                exerciseAdapter.getFilter().filter(query);
                // Returning false keeps the SearchView's default handling after the adapter's
                // filter has been started with the query.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // filter recycler view when text is changed
                exerciseAdapter.getFilter().filter(query);
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The first back press collapses an expanded search, and the next one finishes the
        // activity, so both the toolbar arrow and the system back button behave the same way.
        if(!searchView.isIconified()){
            searchView.setIconified(true);
        }
        else {
            finish();
        }
    }

}
