/*
 * Shows one exercise of a workout session as a list of its sets and lets the user add a set or
 * open a history dialog. newInstance packs page, the exercise model and the workout log id into
 * arguments, onCreate unpacks them, and onCreateView builds the list and calls SetAdapter.
 * SetAdapter picks a cardio or strength adapter when the exercise has sets, and the default
 * adapter otherwise. The cardio and strength adapters' callbacks write edited sets back into
 * exercisesModel and push the model to a WorkoutActivitysession host. The add-set row saves a new
 * set through DBHelper, appends it to the model's list and rebuilds the adapter.
 */
package com.galdator.gymworkout.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdator.gymworkout.Interface.Senddata;
import com.galdator.gymworkout.Interface.Senddataroutine;
import com.galdator.gymworkout.R;
import com.galdator.gymworkout.activity.WorkoutActivitysession;
import com.galdator.gymworkout.adapter.PlanAdapter;
import com.galdator.gymworkout.adapter.PlanAdaptercardio;
import com.galdator.gymworkout.adapter.PlanAdapternew;
import com.galdator.gymworkout.adapter.SummaryAdapternew;
import com.galdator.gymworkout.helper.DBHelper;
import com.galdator.gymworkout.model.ExercisesModel;
import com.galdator.gymworkout.model.RoutineExercisesModel;
import com.galdator.gymworkout.model.WorkoutDetailModel;
import com.galdator.gymworkout.utils.AppConstant;
import com.galdator.gymworkout.utils.AppPref;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class workoutSession extends Fragment {
    private int page;
    /**
     * Shared mutable model: its set list is changed by the adapter callbacks and by the add-set
     * click, and the host activity receives this same object through setValue.
     */
    private ExercisesModel exercisesModel;
    LinearLayout lladdset;
    RecyclerView recyclerViewnew;

    PlanAdapternew planAdapternew;
    PlanAdaptercardio planAdaptercardio;
    PlanAdapter adapter;
    SummaryAdapternew summaryAdapter;

    DBHelper dbHelper;
    /**
     * Workout log id used to load history in OpenHistory and passed to the cardio and strength
     * adapters; it is 0 if the argument is absent.
     */
    long wlog_id;
    ArrayList<WorkoutDetailModel> workoutDetails;

    /**
     * onCreate reads these values back from the arguments bundle, which the framework keeps and
     * restores when it recreates the fragment.
     */
    public static workoutSession newInstance(int page, ExercisesModel exercisesModel, long wlog_id) {
        workoutSession fragment = new workoutSession();
        Bundle args = new Bundle();
        args.putParcelable("exercisesModel", exercisesModel);
        args.putInt("page", page);
        args.putLong("wlog_id", wlog_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = getArguments().getInt("page", 0);
        wlog_id = getArguments().getLong("wlog_id", 0);
        exercisesModel = getArguments().getParcelable("exercisesModel");

    }

    public void SetAdapter() {

        // There are three cases: a cardio exercise with at least one set uses PlanAdaptercardio, a
        // strength exercise with at least one set uses PlanAdapter, and an empty set list of
        // either kind uses the default adapter. Each call replaces the list's current adapter.
        if (exercisesModel.isCardio() && exercisesModel.getRoutineSubModelArrayList().size() > 0) {

            planAdaptercardio = new PlanAdaptercardio(getActivity(), wlog_id, exercisesModel.getRoutineSubModelArrayList(), exercisesModel, exercisesModel.getWK_ID(), exercisesModel.getRT_ID(), exercisesModel.getEX_ID(),
                    new Senddataroutine() {
                        @Override
                        public void sendPos(int position) {

                            // When the adapter reports position 0, the list switches to the
                            // default adapter.
                            if (position == 0) {
                                SetDefaultAdapter();
                            }
                        }


                        @Override
                        public void AddSet(boolean value) {

                            OpenHistory(exercisesModel.getEX_ID(), exercisesModel.getEX_Name());

                        }

                        @Override
                        public void setValue(boolean value, RoutineExercisesModel mRoutineModel, int Pos) {

                            // Pos is one-based: Pos 1 replaces index 0 and Pos 3 replaces index 2.
                            // The updated model is then passed on only when the host is a
                            // WorkoutActivitysession.
                            exercisesModel.getRoutineSubModelArrayList().set(Pos - 1, mRoutineModel);

                            if (getActivity() instanceof WorkoutActivitysession) {

                                ((WorkoutActivitysession) getActivity()).setValue(exercisesModel);
                            }

                        }
                    }
            );

            recyclerViewnew.setAdapter(planAdaptercardio);
        } else if (!exercisesModel.isCardio() && exercisesModel.getRoutineSubModelArrayList().size() > 0) {

            adapter = new PlanAdapter(getActivity(), wlog_id, exercisesModel.getRoutineSubModelArrayList(), exercisesModel, exercisesModel.getWK_ID(), exercisesModel.getRT_ID(), exercisesModel.getEX_ID(),
                    new Senddataroutine() {
                        @Override
                        public void sendPos(int position) {

                            if (position == 0) {
                                SetDefaultAdapter();
                            }
                        }

                        @Override
                        public void setValue(boolean value, RoutineExercisesModel mRoutineModel, int Pos) {

                            exercisesModel.getRoutineSubModelArrayList().set(Pos - 1, mRoutineModel);

                            if (getActivity() instanceof WorkoutActivitysession) {

                                ((WorkoutActivitysession) getActivity()).setValue(exercisesModel);
                            }

                        }

                        @Override
                        public void AddSet(boolean value) {
                            OpenHistory(exercisesModel.getEX_ID(), exercisesModel.getEX_Name());
                        }
                    }
            );

            recyclerViewnew.setAdapter(adapter);
        } else {
            SetDefaultAdapter();
        }
    }

    /**
     * Used for exercises with no sets and as the fallback when an adapter reports position 0; only
     * its AddSet callback acts, opening the history, while startTimeOut and sendPos do nothing
     * here.
     */
    public void SetDefaultAdapter() {
        planAdapternew = new PlanAdapternew(getActivity(), exercisesModel, exercisesModel.getWK_ID(), exercisesModel.getRT_ID(), exercisesModel.getEX_ID(),

                new Senddata() {
                    @Override
                    public void AddSet(boolean value) {
                        OpenHistory(exercisesModel.getEX_ID(), exercisesModel.getEX_Name());
                    }

                    @Override
                    public void startTimeOut(boolean value) {

                    }

                    @Override
                    public void sendPos(int position) {

                    }
                });

        recyclerViewnew.setAdapter(planAdapternew);
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.workout_fragment, container, false);

        // dbHelper and recyclerViewnew must be assigned before SetAdapter, which attaches an
        // adapter to the list, and before any click can reach OpenHistory.
        dbHelper = new DBHelper(getActivity());
        recyclerViewnew = view.findViewById(R.id.recyclerViewworkout);
        lladdset = view.findViewById(R.id.lilAddSet);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                RecyclerView.VERTICAL, false);
        recyclerViewnew.setLayoutManager(linearLayoutManager);

        SetAdapter();

        lladdset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The new set number is one past the current count: with 3 sets, the new one is
                // set 4.
                int TotalSet = exercisesModel.getRoutineSubModelArrayList().size() + 1;
                // Only the first comma-separated value is used: a weightExe of "20,25,30" gives
                // "20". The string needs at least one token, or nextToken throws
                // NoSuchElementException.
                StringTokenizer stringTokenizer = new StringTokenizer(exercisesModel.getWeightExe(), ",");
                String strWeight = stringTokenizer.nextToken();
                StringTokenizer stringTokenizerReps = new StringTokenizer(exercisesModel.getRepsExe(), ",");
                String strReps = stringTokenizerReps.nextToken();

                // Duration and distance are converted to strings and cut at the first comma in the
                // same way; for non-cardio exercises both are then forced to "0".
                String strDuration = new StringTokenizer(String.valueOf(exercisesModel.getExeDuration()), ",").nextToken();
                String strDistance = new StringTokenizer(String.valueOf(exercisesModel.getExeDistance()), ",").nextToken();

                if (!exercisesModel.isCardio()) {
                    strDuration = "0";
                    strDistance = "0";
                }

                RoutineExercisesModel mRoutineEx = new RoutineExercisesModel();
                mRoutineEx.setExe_id(exercisesModel.getEXE_ID());
                // Each new set gets a fresh id from AppConstant, and its exercise name comes from
                // AppPref rather than from exercisesModel.
                mRoutineEx.setEid(AppConstant.getUniqueIdString());
                mRoutineEx.setWk_id(exercisesModel.getWK_ID());
                mRoutineEx.setEx_Name(AppPref.getexename(getActivity()));
                mRoutineEx.setRt_id(exercisesModel.getRT_ID());
                mRoutineEx.setEx_id(exercisesModel.getEX_ID());
                mRoutineEx.setOrder_by(exercisesModel.getOrder_by());
                Log.i("Groupby", "Groupby: " + exercisesModel.getOrder_by());
                mRoutineEx.setTotalReps(strReps);
                mRoutineEx.setTotalWeight(strWeight);
                mRoutineEx.setDuration(strDuration);
                mRoutineEx.setDistance(strDistance);
                mRoutineEx.setTotalSet(TotalSet);
                mRoutineEx.setCardio(exercisesModel.isCardio());

                // The database row is written before the in-memory list changes. strWeight must
                // parse as a double and strReps as an int, or valueOf throws NumberFormatException
                // before anything is saved or appended.
                dbHelper.addRoutineExercises(exercisesModel.getEXE_ID(), mRoutineEx.getEid(), exercisesModel.getWK_ID(), exercisesModel.getRT_ID(),
                        AppPref.getexename(getActivity()), exercisesModel.getEX_ID(), exercisesModel.getOrder_by(), TotalSet, Double.valueOf(strWeight), Integer.valueOf(strReps),
                        strDuration, strDistance, exercisesModel.isCardio());

                exercisesModel.getRoutineSubModelArrayList().add(mRoutineEx);
                // Rebuilding the adapter after the append means the first set added to an empty
                // exercise moves the list from the default adapter to the cardio or strength one.
                SetAdapter();

                // Marks the host activity's data as changed.
                if (getActivity() instanceof WorkoutActivitysession) {
                    ((WorkoutActivitysession) getActivity()).IsUpdate = true;
                }
                if (exercisesModel.getRoutineSubModelArrayList() != null) {

                    // Scrolls to the set just appended, which is the last index.
                    recyclerViewnew.scrollToPosition(exercisesModel.getRoutineSubModelArrayList().size()-1);
                }


            }
        });
        return view;
    }

    private void OpenHistory(long exercise_ID, String exerciseName) {
        // Loads every detail row for this log and exercise; when there are none, no dialog is
        // built and the call has no visible effect.
        workoutDetails = dbHelper.getAllDetail(wlog_id, exercise_ID);

        for (int i = 0; i < workoutDetails.size(); i++) {
            Log.d("OpenHistory", "OpenHistory: " + workoutDetails.get(i));
        }

        if (workoutDetails.size() > 0) {

            Dialog dialog = new Dialog(getActivity());
            dialog.setContentView(R.layout.dialog_workout_history);
            dialog.setCancelable(true);
            Window window = dialog.getWindow();
            TextView txtexename = dialog.findViewById(R.id.exetitle);
            txtexename.setText("" + exerciseName);

            // When a window exists, it is sized to full width and wrapped height, centered, and
            // given a transparent background so only the layout is drawn.
            if (null != window) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }

            FloatingActionButton fabClose = dialog.findViewById(R.id.fabClose);
            fabClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                }
            });

            // summaryAdapter is replaced on each opening and shows the rows loaded above in the
            // dialog's own list.
            summaryAdapter = new SummaryAdapternew(getActivity(), workoutDetails);
            RecyclerView recyclerView = dialog.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(summaryAdapter);

            dialog.show();
        }
    }
}
