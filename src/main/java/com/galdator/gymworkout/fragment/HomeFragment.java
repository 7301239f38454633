/*
 * Shows the routines of the currently selected workout and lets the user add, edit, delete and
 * open them. onCreateView inflates the layout, then init loads the selected workout and its
 * routines from DBHelper into routineModelList, which RoutineAdapter displays; setToolbar must run
 * after init because it uses the toolbar that init looks up. The floating button opens a bottom
 * dialog whose entries lead to the workout-plan screen, a workout picker or the routine dialog.
 * Those paths and onActivityResult share wk_id, refill routineModelList in place and then notify
 * routineAdapter.
 */
package com.galdator.gymworkout.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdator.gymworkout.Interface.ItemClickListener;
import com.galdator.gymworkout.Interface.ItemLongClickListener;
import com.galdator.gymworkout.Interface.SendPosition;
import com.galdator.gymworkout.Interface.SingleCheck;
import com.galdator.gymworkout.R;
import com.galdator.gymworkout.activity.ExerciseActivity;
import com.galdator.gymworkout.activity.MainActivity;
import com.galdator.gymworkout.activity.RoutineExercisesActivity;
import com.galdator.gymworkout.activity.WorkoutPlanActivity;
import com.galdator.gymworkout.adapter.ColorsAdapter;
import com.galdator.gymworkout.adapter.DaysAdapter;
import com.galdator.gymworkout.adapter.RoutineAdapter;
import com.galdator.gymworkout.adapter.WorkoutAdapter;
import com.galdator.gymworkout.helper.DBHelper;
import com.galdator.gymworkout.model.RoutineModel;
import com.galdator.gymworkout.model.WorkoutDetailModel;
import com.galdator.gymworkout.model.WorkoutModel;
import com.galdator.gymworkout.utils.AppConstant;
import com.galdator.gymworkout.utils.SwipeAndDragHelper;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

/**
 * Home screen fragment. Its dialogs and list callbacks read and write the same fields, so which
 * workout and routine they act on depends on the values the most recent callback left behind.
 */
public class HomeFragment extends Fragment {

    /**
     * Root view inflated in onCreateView; init looks up every child view through it.
     */
    View view;

    Toolbar toolbars;
    FloatingActionButton fab;
    RelativeLayout linearExercises;
    DBHelper dbHelper;

    /**
     * Holds the result of getSelectedWorkout; only its first entry is read, for the current
     * workout's id and name.
     */
    ArrayList<WorkoutModel> workoutModelList;
    /**
     * Routines of workout wk_id, passed to routineAdapter. Later refreshes clear it and addAll
     * into it rather than replace it, then notify the adapter.
     */
    ArrayList<RoutineModel> routineModelList;
    RoutineAdapter routineAdapter;
    RecyclerView rvRoutines;
    WorkoutAdapter workoutAdapter;
    TextView txtRoutine;

    /**
     * Chooses the mode of routineDialog: true edits the routine at itemPos, false creates a new
     * one. Each caller sets it right before opening the dialog.
     */
    boolean isRoutineEdit = false;
    boolean isDialog = false;
    /**
     * Index into routineModelList of the routine being edited, set when an item's edit click
     * fires.
     */
    int itemPos;
    /**
     * Id of the workout whose routines are shown. New routines are saved under it. It keeps its
     * previous value when no selected workout is found.
     */
    long wk_id;

    ArrayList<RoutineModel> daysList;
    ArrayList<RoutineModel> colorList;
    DaysAdapter daysAdapter;
    /**
     * Indexes into daysList and colorList of the current choices in the routine dialog. They are
     * read when Save is pressed.
     */
    int dayPosition;
    int colorPosition;
    ColorsAdapter colorsAdapter;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public HomeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_home, container, false);

        // Must run before setToolbar, which uses the toolbar reference that init assigns.
        init();

        setToolbar();

        return view;
    }

    private void init() {

        toolbars = view.findViewById(R.id.toolbars);
        fab = view.findViewById(R.id.fab);
        linearExercises = view.findViewById(R.id.linearExercises);
        rvRoutines = view.findViewById(R.id.rvRoutines);
        txtRoutine = view.findViewById(R.id.txtRoutine);

        // Single helper instance used for every database read and write in this fragment.
        dbHelper = new DBHelper(getActivity());
        workoutModelList = new ArrayList<>();

        linearExercises.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(getActivity(), ExerciseActivity.class);
                // CLEAR_TOP reuses an ExerciseActivity already on the back stack instead of
                // stacking another copy above it.
                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mIntent);
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBottomDialog();
            }
        });

        // Only the first selected workout is used. An empty result leaves the title text and wk_id
        // as they were.
        workoutModelList = dbHelper.getSelectedWorkout();
        if (!workoutModelList.isEmpty()) {
            wk_id = workoutModelList.get(0).getWk_id();
            txtRoutine.setText(workoutModelList.get(0).getWk_name());
        }

        // The list is null on the first call. If init runs again when the view is re-created, the
        // old list is emptied before a fresh one replaces it.
        if (routineModelList != null)
            routineModelList.clear();
        routineModelList = dbHelper.getRoutine(wk_id);

        // The first listener handles opening a routine; the second handles the edit click and
        // swipe refresh.
        routineAdapter = new RoutineAdapter(getActivity(), routineModelList, new ItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int pos) {

            }

            @Override
            public void onClick(View view, int pos) {
                // Stays 0 unless the database marks this exact routine as running.
                int is_running = 0;

                // The routines are re-read from the database so the running flag is current, not
                // the value cached in routineModelList.
                ArrayList<RoutineModel> routineData = dbHelper.getRoutine(routineModelList.get(pos).getWk_id());

                // Look up whether the tapped routine is the one currently running
                for (int i = 0; i < routineData.size(); i++) {
                    if (routineData.get(i).getIs_running() == 1 && routineData.get(i).getRt_id() == routineModelList.get(pos).getRt_id()) {
                        is_running = routineData.get(i).getIs_running();
                        break;
                    }
                }

                Intent mIntent = new Intent(getActivity(), RoutineExercisesActivity.class);
                // RoutineExercisesActivity receives the routine's ids, its name, the running flag
                // and isFromWorkout = false.
                mIntent.putExtra("WK_ID", routineModelList.get(pos).getWk_id());
                mIntent.putExtra("RT_ID", routineModelList.get(pos).getRt_id());
                mIntent.putExtra("RoutineName", routineModelList.get(pos).getRt_name());
                mIntent.putExtra("isFromWorkout", false);
                mIntent.putExtra("IS_running", is_running);
                startActivity(mIntent);
            }

            @Override
            public void onswipe() {

            }

            @Override
            public void onItemRoutineUpdate(int pos) {

            }
        }, new ItemClickListener() {
            @Override
            public void onClick(View view, int pos) {
                // Remembers which routine to edit before routineDialog reads it.
                itemPos = pos;
                isRoutineEdit = true;
                routineDialog();
            }

            @Override
            public void onswipe() {
                // Redraws the whole list after a swipe so rows match the adapter's data again.
                rvRoutines.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onUpdate(ArrayList<WorkoutDetailModel> workoutDetailList, int requestcode) {

            }
        });

        rvRoutines.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The swipe/drag callback wraps the adapter. The adapter is given the ItemTouchHelper
        // before attaching, so it can start drags on that helper.
        SwipeAndDragHelper swipeAndDragHelper = new SwipeAndDragHelper(routineAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeAndDragHelper);
        routineAdapter.setTouchHelper(itemTouchHelper);
        rvRoutines.setAdapter(routineAdapter);
        itemTouchHelper.attachToRecyclerView(rvRoutines);
        routineAdapter.setDialog(true);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the framework never calls onCreateOptionsMenu, and the home menu would not
        // appear.
        setHasOptionsMenu(true);
    }

    private void setToolbar() {

        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbars);

        toolbars.setNavigationIcon(R.drawable.ic_menu3);
        toolbars.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The drawer only exists on MainActivity, so other hosts ignore the navigation
                // tap.
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).openDrawer();
                }
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.home_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void openBottomDialog() {

        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.bottom_dialog);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();

        if (window != null) {
            // Full width, height fitted to content, anchored to the bottom, with a transparent
            // background so the layout's own shape shows.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        dialog.show();

        FloatingActionButton fabClose = dialog.findViewById(R.id.fabClose);
        LinearLayout linManageWorkout = dialog.findViewById(R.id.linManageWorkout);
        LinearLayout linSelectWorkout = dialog.findViewById(R.id.linSelectWorkout);
        LinearLayout linCreateRoutine = dialog.findViewById(R.id.linCreateRoutine);

        linManageWorkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent mIntent = new Intent(getActivity(), WorkoutPlanActivity.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The result comes back to onActivityResult under request code
                // AppConstant.WORKOUT. There the routines reload if the workout changed.
                startActivityForResult(mIntent, AppConstant.WORKOUT);
            }
        });


        linSelectWorkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
                selectRoutine();
            }
        });

        linCreateRoutine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
                // Forces create mode, since an earlier edit click may have left the flag true.
                isRoutineEdit = false;
                routineDialog();
            }
        });

        fabClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });
    }


    private void selectRoutine() {

        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_select_routine);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();

        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        dialog.show();

        RecyclerView rvWorkoutList = dialog.findViewById(R.id.rvWorkoutList);
        FloatingActionButton fabClose = dialog.findViewById(R.id.fabClose);
        // This local list shadows the field of the same name. That is why the click handler below
        // qualifies the field with HomeFragment.this.
        ArrayList<WorkoutModel> workoutModelList = dbHelper.getWorkout();

        workoutAdapter = new WorkoutAdapter(getActivity(), workoutModelList, new ItemClickListener() {
            @Override
            public void onClick(View view, int pos) {

                workoutAdapter.selectedItem();

                // The routines shown are reloaded also when the fragment's own list was empty
                // (no workout selected when the screen opened); the dialog is then dismissed.
                if (HomeFragment.this.workoutModelList != null) {
                    HomeFragment.this.workoutModelList.clear();
                    HomeFragment.this.workoutModelList = dbHelper.getSelectedWorkout();
                    if (!HomeFragment.this.workoutModelList.isEmpty()) {
                        // pos indexes the full workout list shown in the dialog, so the selected
                        // workout is read from the first entry of the selected-workout list.
                        wk_id = HomeFragment.this.workoutModelList.get(0).getWk_id();
                        txtRoutine.setText(HomeFragment.this.workoutModelList.get(0).getWk_name());
                    }

                    if (routineModelList != null)
                        routineModelList.clear();
                    // Refills the same list instance that routineAdapter was built with, then
                    // redraws it.
                    routineModelList.addAll(dbHelper.getRoutine(wk_id));
                    routineAdapter.notifyDataSetChanged();
                }
                dialog.dismiss();
            }

            @Override
            public void onUpdate(ArrayList<WorkoutDetailModel> workoutDetailList, int requestcode) {

            }

            @Override
            public void onswipe() {
                routineAdapter.notifyDataSetChanged();
            }
        }, new SingleCheck() {
            // pos is applied to a freshly read getWorkout() list. It picks the tapped workout only
            // while that list's order matches the one shown in the dialog.
            @Override
            public void onClick(View view, int pos) {
                workoutAdapter.selectedItem();

                if (routineModelList != null)
                    routineModelList.clear();
                ArrayList<WorkoutModel> workouts = dbHelper.getWorkout();
                txtRoutine.setText(workouts.get(pos).getWk_name());
                wk_id = workouts.get(pos).getWk_id();
                routineModelList.addAll(dbHelper.getRoutine(wk_id));
                routineAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        }, false);

        rvWorkoutList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Same touch wiring as the routine list: the helper is handed to the adapter before it is
        // attached to the RecyclerView.
        SwipeAndDragHelper swipeAndDragHelper = new SwipeAndDragHelper(workoutAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeAndDragHelper);
        workoutAdapter.setTouchHelper(itemTouchHelper);
        rvWorkoutList.setAdapter(workoutAdapter);
        itemTouchHelper.attachToRecyclerView(rvWorkoutList);
        workoutAdapter.setDialog(true);

        fabClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }


    private void routineDialog() {

        colorList = new ArrayList<>();
        daysList = new ArrayList<>();
        // A new dialog starts on the first day and colour, matching the default selection made
        // below in create mode.
        dayPosition = 0;
        colorPosition = 0;

        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.routine_dialog);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();

        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        dialog.show();

        EditText etName = dialog.findViewById(R.id.etName);
        RecyclerView rvWeek = dialog.findViewById(R.id.rvWeek);
        RecyclerView rvColor = dialog.findViewById(R.id.rvColor);
        Button btnSave = dialog.findViewById(R.id.btnSave);
        FloatingActionButton fabClose = dialog.findViewById(R.id.fabClose);

        // Fresh lists from AppConstant each time, so selection flags from an earlier dialog do not
        // carry over.
        daysList = AppConstant.getDays();
        colorList = AppConstant.getColors();

        if (isRoutineEdit) {
            dialog.findViewById(R.id.btndelete).setVisibility(View.VISIBLE);

            // The stored label is parsed as a 1-based day number. For example, label "3" gives
            // index 2. The edit path therefore needs a numeric label within daysList's range.
            int dayPos = Integer.parseInt(routineModelList.get(itemPos).getLabel()) - 1;

            etName.setText(routineModelList.get(itemPos).getRt_name());
            daysList.get(dayPos).setSelected(true);
            dayPosition = dayPos;
            // Maps the stored colour code back to its index in colorList, so the existing colour
            // shows as selected.
            int colorPos = AppConstant.getColorPosition(routineModelList.get(itemPos).getColor_code());
            colorList.get(colorPos).setSelected(true);
            colorPosition = colorPos;

        } else {
            // Delete is hidden in create mode, so its handler only runs for an existing routine at
            // itemPos.
            dialog.findViewById(R.id.btndelete).setVisibility(View.GONE);
            daysList.get(0).setSelected(true);
            colorList.get(0).setSelected(true);
        }


        daysAdapter = new DaysAdapter(getActivity(), daysList, new SendPosition() {
            @Override
            public void sendPos(int pos, int AdapterID) {
                // Only callbacks tagged 2 (days adapter) change the day choice. The full redraw
                // lets the adapter move its highlight.
                if (AdapterID == 2) {
                    dayPosition = pos;
                    daysAdapter.notifyDataSetChanged();
                }
            }
        });

        rvWeek.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvWeek.setAdapter(daysAdapter);

        colorsAdapter = new ColorsAdapter(getActivity(), colorList, new SendPosition() {
            @Override
            public void sendPos(int pos, int AdapterID) {
                // Only callbacks tagged 1 (colours adapter) change the colour choice.
                if (AdapterID == 1) {
                    colorPosition = pos;
                    colorsAdapter.notifyDataSetChanged();
                }
            }
        });
        // Colour swatches are laid out five per row, and the days above four per row.
        rvColor.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        rvColor.setAdapter(colorsAdapter);

        dialog.findViewById(R.id.btndelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Passes the routine's id to the helper, then removes the row at itemPos from the
                // shared list and redraws it.
                dbHelper.updateRoutine(routineModelList.get(itemPos).getRt_id());
                routineModelList.remove(itemPos);
                rvRoutines.getAdapter().notifyDataSetChanged();
                dialog.dismiss();
            }
        });


        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (!isRoutineEdit) {

                    // A name that is empty after trimming shows a toast. The early return skips
                    // dismiss, so the dialog stays open for correction.
                    String routineName = etName.getText().toString().trim();
                    if (routineName.equals("") || routineName.equals(" ")) {

                        Toast.makeText(getActivity(), "Please Enter Name", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        RoutineModel model = new RoutineModel();
                        // New routines get a fresh id, belong to the current workout, and store
                        // the chosen day's name as label and the chosen colour's name as colour
                        // code.
                        model.setRt_id(AppConstant.getUniqueId());
                        model.setWk_id(wk_id);
                        model.setRt_name(etName.getText().toString());
                        model.setLabel(daysList.get(dayPosition).getName());
                        model.setColor_code(colorList.get(colorPosition).getName());
                        // Places the new routine last. With 3 routines shown, order_by becomes 3,
                        // matching the index where it is appended.
                        model.setOrder_by(routineModelList.size());
                        dbHelper.addRoutine(model);
                        routineModelList.add(model);

                        routineAdapter.setDialog(true);
                        routineAdapter.notifyDataSetChanged();
                    }

                } else {
                    // The edit keeps the routine's id and order_by and replaces its name, label
                    // and colour with the dialog's values.
                    RoutineModel model = new RoutineModel();
                    model.setRt_id(routineModelList.get(itemPos).getRt_id());
                    model.setWk_id(wk_id);
                    model.setRt_name(etName.getText().toString());
                    model.setLabel(daysList.get(dayPosition).getName());
                    model.setColor_code(colorList.get(colorPosition).getName());
                    model.setOrder_by(routineModelList.get(itemPos).getOrder_by());
                    dbHelper.updateRoutine(model);
                    routineModelList.set(routineModelList.indexOf(model), model);
                    routineAdapter.notifyDataSetChanged();
                }

                // Reached after a successful create or any edit, closing the dialog.
                dialog.dismiss();
            }
        });

        fabClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads only when the workout-plan screen returns data whose isUpdate extra is true.
        // Other results leave the screen unchanged.
        if (requestCode == AppConstant.WORKOUT && data != null && data.getExtras().getBoolean("isUpdate", false)) {

            // Refills the existing lists in place, then re-derives wk_id and the title from the
            // first selected workout before reloading its routines.
            workoutModelList.clear();
            workoutModelList.addAll(dbHelper.getSelectedWorkout());

            if (!workoutModelList.isEmpty()) {
                wk_id = workoutModelList.get(0).getWk_id();
                txtRoutine.setText(workoutModelList.get(0).getWk_name());
            }

            if (routineModelList != null)
                routineModelList.clear();
            routineModelList.addAll(dbHelper.getRoutine(wk_id));
            routineAdapter.notifyDataSetChanged();
        }
    }
}
