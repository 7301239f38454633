/*
 * Shows the exercise groups in a three-column grid and opens an exercise list for a tapped group,
 * for custom exercises or for favourites, passing on the selection context this screen received in
 * its own intent. In select mode the lists add picks to the shared RoutineExeriseListData list,
 * and after each list returns the count bar and save item follow that list's size. Saving writes
 * each pick and its sets to the database on a background task, numbering them from the passed-in
 * order, then returns the updated list as this screen's result and finishes.
 */
package com.galdator.gymworkout.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdator.gymworkout.Interface.Senddata;
import com.galdator.gymworkout.ItemOffsetDecoration;
import com.galdator.gymworkout.R;
import com.galdator.gymworkout.adapter.ExercisesGroupAdapter;
import com.galdator.gymworkout.helper.DBHelper;
import com.galdator.gymworkout.model.ExerciseMainModel;
import com.galdator.gymworkout.model.ExercisesGroup;
import com.galdator.gymworkout.model.ExercisesModel;
import com.galdator.gymworkout.model.RoutineExercisesModel;
import com.galdator.gymworkout.model.WorkoutLogModel;
import com.galdator.gymworkout.utils.AppConstant;
import com.galdator.gymworkout.utils.RoutineExeriseListData;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class ExerciseActivity extends AppCompatActivity implements Senddata {
    RecyclerView rvExercises;
    FloatingActionButton fabExercise;
    DBHelper dbHelper;
    ExercisesGroupAdapter exercisesGroupAdapter;
    ArrayList<ExercisesGroup> exercisesGroupList;
    ArrayList<WorkoutLogModel> workoutLogModelList;
    /**
     * Read from the "SelectExercise" extra; only when true can the count bar appear and the save
     * item show.
     */
    public boolean isSelectExercise = false;
    /**
     * Forwarded to every list screen and written into each saved set row; missing extras leave
     * them at 0.
     */
    long wk_id,rt_id,wlog_id;
    String title;
    /**
     * Order value given to the first saved exercise, from the ROUTINE_LAST_ORDER extra with a
     * default of 0.
     */
    int order=0;
    /**
     * Assigned only in onCreateOptionsMenu, so it is null until the menu has been inflated.
     */
    MenuItem save;
    LinearLayout llFavorites, llCustom,countview;
    TextView totalSelected;
    TextView toolbarText;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise);
          // init must run first because setUpToolbar reads the toolbar field that init assigns.
          init(savedInstanceState);
          setUpToolbar();
    }
    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        // The title is hidden because toolbarText carries the visible heading instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves as Back, so the screen closes without the result that saving sets.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    private void init(Bundle savedInstanceState) {
        dbHelper = new DBHelper(this);
        exercisesGroupList = new ArrayList<>();

        rvExercises = findViewById(R.id.rvExercises);
        fabExercise = findViewById(R.id.fabExercise);
        llFavorites = findViewById(R.id.llFavorites);
        llCustom = findViewById(R.id.llCustom);
        totalSelected=findViewById(R.id.totalSelected);
        toolbarText=findViewById(R.id.toolbarText);
        toolbar=findViewById(R.id.toolbar);
        countview=findViewById(R.id.countview);
        // Replaces the empty list built above; sendPos indexes this same list by the position the
        // adapter reports.
        exercisesGroupList = dbHelper.getGroup();
        exercisesGroupAdapter = new ExercisesGroupAdapter(this, exercisesGroupList, this);
        rvExercises.setLayoutManager(new GridLayoutManager(this, 3));
        rvExercises.addItemDecoration(new ItemOffsetDecoration(getApplicationContext(), R.dimen.padding));

        rvExercises.setAdapter(exercisesGroupAdapter);


        // Each extra is read only when present, so absent keys keep the field defaults of false, 0
        // and null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().get("SelectExercise") != null) {
                isSelectExercise = getIntent().getExtras().getBoolean("SelectExercise");
            }
            if (getIntent().getExtras().get("WK_ID") != null) {
                wk_id= getIntent().getExtras().getLong("WK_ID");
            }
            if (getIntent().getExtras().get("RT_ID") != null) {
                rt_id= getIntent().getExtras().getLong("RT_ID");
            }
            if (getIntent().getExtras().get("Title") != null) {
                title= getIntent().getExtras().getString("Title");
            }
            order= getIntent().getIntExtra(AppConstant.ROUTINE_LAST_ORDER, 0);

        }
        // Select mode starts from an empty shared list, so picks left over from an earlier session
        // are not counted or saved. A screen recreated after a configuration change keeps its picks.
        if (isSelectExercise && savedInstanceState == null) {
            RoutineExeriseListData.setRoutineExercisesModelArrayList(new ArrayList<ExercisesModel>());
        }


        // Opens exercise creation; its result is handled in onActivityResult under
        // CREATE_EXERCISE.
        fabExercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(ExerciseActivity.this, CreateExerciseActivity.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(mIntent, AppConstant.CREATE_EXERCISE);

            }
        });
        llCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent mIntent = new Intent(ExerciseActivity.this, ExercisesListActivity.class);
                mIntent.putExtra("Type","Custom");
                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // sendData must run before the launch so the list screen gets select mode, ids,
                // title and starting order.
                sendData(mIntent);
                startActivityForResult(mIntent, AppConstant.SELECT_EXERCISE);
            }
        });
        llFavorites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(ExerciseActivity.this, ExercisesListActivity.class);
                mIntent.putExtra("Type","Favorites");
                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                sendData(mIntent);
                startActivityForResult(mIntent, AppConstant.SELECT_EXERCISE);
            }
        });


    }

    @Override
    public void sendPos(int pos) {
        Intent mIntent = new Intent(this, ExercisesListActivity.class);
        mIntent.putExtra("Type",exercisesGroupList.get(pos).getName());
        mIntent.putExtra("GRP_ID",exercisesGroupList.get(pos).getId());
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        sendData(mIntent);
        startActivityForResult(mIntent, AppConstant.SELECT_EXERCISE);
    }

    /**
     * Copies the context this screen was started with, so each list screen adds to the same shared
     * list using the same ids and starting order.
     */
    private void sendData(Intent mIntent) {
        mIntent.putExtra("SelectExercise",isSelectExercise);
        mIntent.putExtra("WK_ID",wk_id);
        mIntent.putExtra("RT_ID",rt_id);
        mIntent.putExtra("Title",title);

        mIntent.putExtra(AppConstant.ROUTINE_LAST_ORDER,order);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A newly created exercise opens the custom exercise list
        if (data != null && requestCode == AppConstant.CREATE_EXERCISE)
            if (data.getParcelableExtra(AppConstant.EXERCISE_MODEL) != null) {
                Intent mIntent = new Intent(ExerciseActivity.this, ExercisesListActivity.class);
                mIntent.putExtra("Type","Custom");
                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                sendData(mIntent);
                startActivityForResult(mIntent, AppConstant.SELECT_EXERCISE);
            }
            // Runs on any return from a list, even with no data, because the if above takes only
            // the creation branch as its body.
            if(requestCode==AppConstant.SELECT_EXERCISE){
                // For example, with three picks in select mode the bar shows "Selected" and "3"
                // and the save item is turned on.
                if(isSelectExercise&&RoutineExeriseListData.getRoutineExercisesModelArrayList()!=null&&RoutineExeriseListData.getRoutineExercisesModelArrayList().size()>0) {
                    countview.setVisibility(View.VISIBLE);
                    toolbarText.setText("Selected");
                    totalSelected.setText(String.valueOf(RoutineExeriseListData.getRoutineExercisesModelArrayList().size()));

                    // Relies on save having been set when the menu was inflated.
                    if(!save.isVisible()){
                        save.setVisible(true);
                    } }else
                {
                    // Also hides the bar outside select mode or once the shared list is empty.
                    countview.setVisibility(View.GONE);
                }
            }

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // The menu's search item is not used on this screen and is hidden.
        menuInflater.inflate(R.menu.add_set, menu);
        save=menu.findItem(R.id.save);
        menu.findItem(R.id.app_bar_search).setVisible(false);
        return true;
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Save shows only in select mode with at least one pick; an empty shared list hides it.
        if (isSelectExercise) {
            if (RoutineExeriseListData.getRoutineExercisesModelArrayList().size() > 0) {
                save.setVisible(true);
            } else {
                save.setVisible(false);
            }
        } else {
            save.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Returns true so the save tap is consumed here and is not passed to the superclass.
        if (item.getItemId() == R.id.save) {
            saveRoutineExercise();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @SuppressLint("StaticFieldLeak")
    private void saveRoutineExercise() {
        new AsyncTask<Void, Void, ArrayList<ExercisesModel>>() {
            @Override
            protected ArrayList<ExercisesModel> doInBackground(Void... voids) {
                // Works on the shared list itself, so the order and ids set below appear in the
                // list that is returned.
                ArrayList<ExercisesModel> routineExercisesModelArrayList = RoutineExeriseListData.getRoutineExercisesModelArrayList();
                // Incremented once per exercise: with order 4 and three picks, the exercises are
                // saved with 4, 5 and 6.
                int routineOrder=order;
                for (int i = 0; i < routineExercisesModelArrayList.size(); i++) {
                    // One id per exercise, reused for every set row of that exercise.
                    String exeId = AppConstant.getUniqueIdString();

                    ArrayList<RoutineExercisesModel> routineSubModelArrayList = routineExercisesModelArrayList.get(i).getRoutineSubModelArrayList();

                    // Must come before the main row is built, since that row takes its order from
                    // the model.
                    routineExercisesModelArrayList.get(i).setOrder_by(routineOrder);

                    // The main row gets a fresh unique id and takes its workout, routine and
                    // exercise ids from the model.
                    ExerciseMainModel exerciseMainModel = new ExerciseMainModel(AppConstant.getUniqueId(), routineExercisesModelArrayList.get(i).getWK_ID(), routineExercisesModelArrayList.get(i).getRT_ID(), routineExercisesModelArrayList.get(i).getEX_ID(), routineExercisesModelArrayList.get(i).getOrder_by());
                    dbHelper.addExercise(exerciseMainModel);
                    // Stores the new main row id on the model so the caller receives it with the
                    // result.
                    routineExercisesModelArrayList.get(i).setEXE_ID(exerciseMainModel.getExeid());
                    for (int j = 0; j < routineSubModelArrayList.size(); j++) {
                        // One row per set, numbered from 1 by j + 1; weight and reps are parsed
                        // from strings, so a non-numeric value throws and stops the loop. Workout
                        // and routine ids come from this screen's fields, not from the model.
                        dbHelper.addRoutineExercises(exerciseMainModel.getExeid(),routineSubModelArrayList.get(j).getEid(),wk_id,rt_id, exeId, routineExercisesModelArrayList.get(i).getEX_ID(), routineOrder, j + 1, Double.valueOf(routineSubModelArrayList.get(j).getTotalWeight()), Integer.parseInt(routineSubModelArrayList.get(j).getTotalReps()), String.valueOf(routineSubModelArrayList.get(j).getDuration()), String.valueOf(routineSubModelArrayList.get(j).getDistance()), routineExercisesModelArrayList.get(i).isCardio());

                    }
                    // Copies the exercise totals into the fields the caller reads from the
                    // returned models.
                    routineExercisesModelArrayList.get(i).setTotalweightexe(routineExercisesModelArrayList.get(i).getTotalWeight());
                    routineExercisesModelArrayList.get(i).setTotalweightreps(routineExercisesModelArrayList.get(i).getTotalReps());
                    routineExercisesModelArrayList.get(i).setDurationexe(routineExercisesModelArrayList.get(i).getDuration());
                    routineExercisesModelArrayList.get(i).setDistancexe(routineExercisesModelArrayList.get(i).getDistance());
                    routineOrder++;
                }
                return routineExercisesModelArrayList;
            }

            @Override
            protected void onPostExecute(ArrayList<ExercisesModel> routineExercisesModelArrayList) {
                super.onPostExecute(routineExercisesModelArrayList);
                // Runs on the main thread after every pick has been written.
                Intent data = new Intent();
                data.putParcelableArrayListExtra(AppConstant.EXERCISE_MODEL_LIST, routineExercisesModelArrayList);
                // The result code is AppConstant.ROUTINE_WORKOUT rather than RESULT_OK, so the
                // caller must test for that value.
                setResult(AppConstant.ROUTINE_WORKOUT, data);
                finish();
            }
        }.execute();
    }
    /**
     * Senddata callback with no action on this screen.
     */
    @Override
    public void AddSet(boolean isSelectExercise) {

    }

    /**
     * Senddata callback with no action on this screen.
     */
    @Override
    public void startTimeOut(boolean isStartTimer) {

    }
}
