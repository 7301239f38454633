/*
 * Shows the sets of one cardio exercise as RecyclerView rows, each with a duration field and a
 * distance field, stepper buttons, and completion, edit and delete controls. Every change is
 * written into the shared `sets` list and saved through `DBHelper.updateRoutineExercise` keyed by
 * the exercise's `EXE_ID`, then `setupdate` flags a hosting `WorkoutActivitysession` as changed.
 * When a workout log id is present, completing a row inserts or updates a workout detail record
 * and sets `wd_id` to 1, which switches the row to its finished look; edit sets it back to 0.
 * Deleting asks for confirmation, removes the set from the database and the list, and reports an
 * emptied list through `senddata.sendPos(0)`.
 */
package com.galdator.gymworkout.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galdator.gymworkout.Interface.Senddataroutine;
import com.galdator.gymworkout.R;
import com.galdator.gymworkout.activity.WorkoutActivitysession;
import com.galdator.gymworkout.helper.DBHelper;
import com.galdator.gymworkout.model.ExercisesModel;
import com.galdator.gymworkout.model.RoutineExercisesModel;
import com.galdator.gymworkout.model.WorkoutDetailModel;
import com.galdator.gymworkout.utils.AppConstant;

import java.util.ArrayList;

public class PlanAdaptercardio extends RecyclerView.Adapter<PlanAdaptercardio.ViewHolder> {

    /**
     * Rows read and write this list in place, so the caller holding the same list sees the edits
     * and removals made here.
     */
    ArrayList<RoutineExercisesModel> sets;
    Context context;
    Senddataroutine senddata;
    ExercisesModel exercisesModel;
    /**
     * Of these ids only `wlog_id` is read in this class: 0 hides the complete-set control, and any
     * other value is stored in each workout detail record that completion creates.
     */
    long wk_id, rt_id, ex_id, wlog_id;
    DBHelper dbHelper;
    boolean isEdit = false;

    public PlanAdaptercardio(Context context, long log_id, ArrayList<RoutineExercisesModel> sets, ExercisesModel exercisesModel, long wk_id, long rt_id, long ex_id, Senddataroutine senddata) {
        this.context = context;
        this.sets = sets;
        this.senddata = senddata;
        this.wk_id = wk_id;
        this.rt_id = rt_id;
        this.ex_id = ex_id;
        this.wlog_id = log_id;
        this.exercisesModel = exercisesModel;
        // One database helper per adapter, shared by every row and listener below.
        dbHelper = new DBHelper(context);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.set_item_cardio, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Both branches set visibility explicitly because row views are recycled and would
        // otherwise keep the previous row's state.
        if (wlog_id == 0) {
            holder.lilCompleteSet.setVisibility(View.GONE);
        } else {
            holder.lilCompleteSet.setVisibility(View.VISIBLE);
        }
        holder.txtName.setText(exercisesModel.getEX_Name());
        // Start image choice: the exercise's own image when non-empty, else the default image when
        // non-null and non-empty, else the card is hidden. Paths containing `ASSEST_PATH` load as
        // given, and any other path is first resolved through `getDbImagePath`.
        if (exercisesModel.getStartImage().isEmpty()) {
            if (exercisesModel.getDefaultStartImage() != null && exercisesModel.getDefaultStartImage().length() > 0) {
                holder.cvStartImage.setVisibility(View.VISIBLE);
                if (!exercisesModel.getDefaultStartImage().contains(AppConstant.ASSEST_PATH)) {
                    Glide.with(context).load(AppConstant.getDbImagePath(context, exercisesModel.getDefaultStartImage())).into(holder.ivStartImage);
                } else
                    Glide.with(context).load(exercisesModel.getDefaultStartImage()).into(holder.ivStartImage);
            } else {
                holder.cvStartImage.setVisibility(View.GONE);
            }
        } else if (exercisesModel.getStartImage().length() > 0) {
            holder.cvStartImage.setVisibility(View.VISIBLE);
            if (!exercisesModel.getStartImage().contains(AppConstant.ASSEST_PATH)) {
                Glide.with(context).load(AppConstant.getDbImagePath(context, exercisesModel.getStartImage())).into(holder.ivStartImage);
            } else
                Glide.with(context).load(exercisesModel.getStartImage()).into(holder.ivStartImage);
        } else {
            holder.cvStartImage.setVisibility(View.GONE);
        }
        // Same selection order and path handling as the start image, applied to the end image
        // card.
        if (exercisesModel.getEndImage().isEmpty()) {
            if (exercisesModel.getDefaultEndImage() != null && exercisesModel.getDefaultEndImage().length() > 0) {
                holder.cvEndImage.setVisibility(View.VISIBLE);
                if (!exercisesModel.getDefaultEndImage().contains(AppConstant.ASSEST_PATH)) {
                    Glide.with(context).load(AppConstant.getDbImagePath(context, exercisesModel.getDefaultEndImage())).into(holder.ivEndImage);
                } else
                    Glide.with(context).load(exercisesModel.getDefaultEndImage()).into(holder.ivEndImage);
            } else {
                holder.cvEndImage.setVisibility(View.GONE);
            }
        } else if (exercisesModel.getEndImage().length() > 0) {
            holder.cvEndImage.setVisibility(View.VISIBLE);
            if (!exercisesModel.getEndImage().contains(AppConstant.ASSEST_PATH)) {
                Glide.with(context).load(AppConstant.getDbImagePath(context, exercisesModel.getEndImage())).into(holder.ivEndImage);
            } else
                Glide.with(context).load(exercisesModel.getEndImage()).into(holder.ivEndImage);
        } else {
            holder.cvEndImage.setVisibility(View.GONE);
        }
        // A non-empty default preview image replaces whatever start image was chosen above,
        // loading into the same view and forcing its card visible.
        if (!exercisesModel.getDefaultPriviewImage().isEmpty()) {
            holder.cvStartImage.setVisibility(View.VISIBLE);
            if (!exercisesModel.getDefaultPriviewImage().contains(AppConstant.ASSEST_PATH)) {
                Glide.with(context).load(AppConstant.getDbImagePath(context, exercisesModel.getDefaultPriviewImage())).into(holder.ivStartImage);
            } else
                Glide.with(context).load(exercisesModel.getDefaultPriviewImage()).into(holder.ivStartImage);
        }


        // The `ll_top` block shows only on the first row, so it appears once above all sets.
        if (position == 0) holder.ll_top.setVisibility(View.VISIBLE);
        else {
            holder.ll_top.setVisibility(View.GONE);
        }
        // Set numbers are 1-based: the row at position 2 shows "Set 3" and "3".
        int setNumber = position + 1;
        holder.txtSet.setText(String.format("Set %d", setNumber));
        holder.txtnew.setText("" + setNumber);

        // `etWeight` holds the set's duration and `etReps` holds its distance.
        holder.etWeight.setText(String.valueOf(sets.get(position).getDuration()));
        holder.etReps.setText(String.valueOf(sets.get(position).getDistance()));
        // This is a string comparison, so a distance of "0" or "0.0" hides `rel1` and the divider,
        // while a form such as "0.00" leaves them visible.
        if (sets.get(position).getDistance().equals("0") || sets.get(position).getDistance().equals("0.0")){
            holder.rel1.setVisibility(View.GONE);
            holder.view.setVisibility(View.GONE);
        } else {
            holder.rel1.setVisibility(View.VISIBLE);
            holder.view.setVisibility(View.VISIBLE);
        }

        // A `wd_id` of 0 marks an uncompleted set and shows the editable block and set label. Any
        // other value shows the bubble and edit icon instead. Completion sets it to 1 and edit
        // sets it back to 0.
        if (sets.get(position).getWd_id() == 0) {
            holder.relative.setVisibility(View.VISIBLE);
            holder.txtSet.setVisibility(View.VISIBLE);

            holder.frmbubble.setVisibility(View.GONE);
            holder.edit.setVisibility(View.GONE);

        } else {
            holder.relative.setVisibility(View.GONE);
            holder.txtSet.setVisibility(View.GONE);

            holder.frmbubble.setVisibility(View.VISIBLE);
            holder.edit.setVisibility(View.VISIBLE);
        }

        // These listeners are replaced on every bind and capture this bind's `position`. They read
        // the current field text, not the model, so a value typed just before the click is the one
        // stepped.
        holder.ivWeightMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int duration = AppConstant.parseInteger(holder.etWeight.getText().toString());

                // Duration never goes below 0: a click at 1 gives 0, and a click at 0 does
                // nothing.
                if (duration > 0) {
                    duration--;
                    // The button does not take focus from the field, so the focus-guarded text
                    // watcher ignores this setText. The model and database are updated explicitly
                    // on the next lines instead.
                    holder.etWeight.setText(String.valueOf(duration));
                    sets.get(position).setDuration(String.valueOf(duration));
                    dbHelper.updateRoutineExercise(exercisesModel.getEXE_ID(), sets.get(position));
                    setupdate();
                }
            }
        });

        holder.ivWeightPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int duration = AppConstant.parseInteger(holder.etWeight.getText().toString());

                // Duration steps up by 1 only while below 999: 998 becomes 999, and a further
                // click does nothing. Typed values are not capped by this check.
                if (duration < 999) {
                    duration++;
                    holder.etWeight.setText(String.valueOf(duration));
                    sets.get(position).setDuration(String.valueOf(duration));
                    dbHelper.updateRoutineExercise(exercisesModel.getEXE_ID(), sets.get(position));
                    setupdate();
                }
            }
        });

        holder.ivRepsMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                double distance = AppConstant.parseDouble(holder.etReps.getText().toString());

                // Distance steps down by 2.5 only when strictly above 2.5. For example, 5.0
                // becomes 2.5, and 2.5 stays 2.5, so the minus button never reaches 0.
                if (distance > 2.5) {
                    distance -= 2.5;
                    holder.etReps.setText(String.valueOf(distance));
                    sets.get(position).setDistance(String.valueOf(distance));
                    dbHelper.updateRoutineExercise(exercisesModel.getEXE_ID(), sets.get(position));
                    setupdate();
                }

            }
        });

        holder.ivRepsPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                double distance = AppConstant.parseDouble(holder.etReps.getText().toString());

                // The check runs before the step, so 997.5 becomes 1000.0. Only a value of 999 or
                // more stops the increase.
                if (distance < 999) {
                    distance += 2.5;
                    // `String.valueOf(double)` always writes a decimal point, so 5 is shown and
                    // stored as "5.0".
                    holder.etReps.setText(String.valueOf(distance));
                    sets.get(position).setDistance(String.valueOf(distance));
                    dbHelper.updateRoutineExercise(exercisesModel.getEXE_ID(), sets.get(position));
                    setupdate();
                }

            }
        });
    }

    @Override
    public int getItemCount() {

        // One row per entry in `sets`. An empty list shows no rows, including no header row.
        return sets.size();
    }

    /**
     * Listeners here are attached once per holder and call `getAdapterPosition()` when they fire,
     * so they act on the row's current position after removals and rebinds.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtSet, txtWeight;
        TextView txtnew;
        ImageView delete, edit;
        ImageView ivWeightMinus, ivWeightPlus, ivRepsMinus, ivRepsPlus, ivHistory;
        EditText etWeight, etReps;
        RelativeLayout relative;
        LinearLayout rel1, ll_top;
        View view;
        LinearLayout lilCompleteSet;
        FrameLayout frmbubble;
        CardView cvStartImage, cvEndImage;
        ImageView ivStartImage, ivEndImage;
        TextView txtName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtSet = itemView.findViewById(R.id.txtSet);
            txtnew = itemView.findViewById(R.id.txtSetnew);
            txtWeight = itemView.findViewById(R.id.txtWeight);
            delete = itemView.findViewById(R.id.delete);
            edit = itemView.findViewById(R.id.edit);
            ivWeightMinus = itemView.findViewById(R.id.ivWeightMinus);
            ivWeightPlus = itemView.findViewById(R.id.ivWeightPlus);
            ivRepsMinus = itemView.findViewById(R.id.ivRepsMinus);
            ivRepsPlus = itemView.findViewById(R.id.ivRepsPlus);
            etWeight = itemView.findViewById(R.id.etWeight);
            etReps = itemView.findViewById(R.id.etReps);
            relative = itemView.findViewById(R.id.relative);
            rel1 = itemView.findViewById(R.id.rel1);
            lilCompleteSet = itemView.findViewById(R.id.lilCompleteSet);
            view = itemView.findViewById(R.id.view);
            ll_top = itemView.findViewById(R.id.ll_top);
            frmbubble = itemView.findViewById(R.id.frm_bubble);

            cvStartImage = itemView.findViewById(R.id.cvStartImage);
            cvEndImage = itemView.findViewById(R.id.cvEndImage);
            ivStartImage = itemView.findViewById(R.id.ivStartImage);
            ivEndImage = itemView.findViewById(R.id.ivEndImage);
            txtName = itemView.findViewById(R.id.txtName);
            ivHistory = itemView.findViewById(R.id.ivHistory);
            // The history icon calls `AddSet(true)` on the host callback for every row.
            ivHistory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    senddata.AddSet(true);
                }
            });

            etWeight.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {


                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Only text typed while the field has focus is saved, so values placed by
                    // `onBindViewHolder` into a recycled row are not written back.
                    if (etWeight.hasFocus()) {
                        int duration;
                        try {
                            // `Integer.valueOf` rejects an empty field and decimals such as
                            // "12.5". The watcher then returns and the model keeps its previous
                            // duration.
                            duration = Integer.valueOf(s.toString());
                        } catch (NumberFormatException e) {
                            // field cleared or not a number while typing
                            return;
                        }
                        sets.get(getAdapterPosition()).setDuration(String.valueOf(duration));
                        dbHelper.updateRoutineExercise(exercisesModel.getEXE_ID(), sets.get(getAdapterPosition()));
                        setupdate();
                    }
                }
            });

            etReps.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (etReps.hasFocus()) {
                        // Unlike duration, distance goes through `AppConstant.parseDouble` without
                        // a guard, and every result is stored in the model and database.
                        double distance = AppConstant.parseDouble(s.toString());
                        sets.get(getAdapterPosition()).setDistance(String.valueOf(distance));
                        dbHelper.updateRoutineExercise(exercisesModel.getEXE_ID(), sets.get(getAdapterPosition()));
                        setupdate();
                    }
                }
            });


            lilCompleteSet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WorkoutDetailModel model;
                    // `isUpdate` separates a repeat completion, which updates the existing detail
                    // record, from the first one. The first completion inserts a new record with a
                    // fresh id from `getUniqueId()`. Both record the current time and pass the
                    // set's total weight twice.
                    if (sets.get(getAdapterPosition()).isUpdate()) {

                        model = new WorkoutDetailModel(sets.get(getAdapterPosition()).getEid(), wlog_id, sets.get(getAdapterPosition()).getEx_id(), sets.get(getAdapterPosition()).getEx_Name(), sets.get(getAdapterPosition()).getTotalSet(), sets.get(getAdapterPosition()).getTotalWeight(), sets.get(getAdapterPosition()).getTotalReps(), sets.get(getAdapterPosition()).getTotalWeight(), System.currentTimeMillis(), sets.get(getAdapterPosition()).getDuration(), sets.get(getAdapterPosition()).getDistance());
                        dbHelper.updateworkoutDetail(model);

                    } else {
                        model = new WorkoutDetailModel(sets.get(getAdapterPosition()).getEid(), AppConstant.getUniqueId(), wlog_id, sets.get(getAdapterPosition()).getEx_id(), sets.get(getAdapterPosition()).getEx_Name(), sets.get(getAdapterPosition()).getTotalSet(), sets.get(getAdapterPosition()).getTotalWeight(), sets.get(getAdapterPosition()).getTotalReps(), sets.get(getAdapterPosition()).getTotalWeight(), System.currentTimeMillis(), sets.get(getAdapterPosition()).getDuration(), sets.get(getAdapterPosition()).getDistance());
                        dbHelper.addWorkoutDetail(model);

                    }
                    // Marking the set completed and updated makes the next completion of this set
                    // an update rather than a second insert. `notifyDataSetChanged` rebinds every
                    // row so the finished look appears.
                    sets.get(getAdapterPosition()).setWd_id(1);
                    sets.get(getAdapterPosition()).setUpdate(true);
                    notifyDataSetChanged();
                }
            });

            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Edit only resets `wd_id` and saves the routine row. `isUpdate` stays true,
                    // so completing again updates the same detail record.
                    sets.get(getAdapterPosition()).setWd_id(0);
                    dbHelper.updateRoutineExercise(exercisesModel.getEXE_ID(), sets.get(getAdapterPosition()));
                    notifyDataSetChanged();
                }
            });
            // Deletion runs only after the user confirms in a dialog.
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(context.getResources().getString(R.string.delete));
                    builder.setMessage("Are you sure you want to delete workout?");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The database delete reads the set's total set, exercise id and eid
                            // before the list entry is removed, so this call must stay ahead of
                            // `sets.remove`. The position is taken when "Yes" is pressed.
                            dbHelper.deleteRoutineExercise(sets.get(getAdapterPosition()).getTotalSet(), exercisesModel.getEXE_ID(), sets.get(getAdapterPosition()).getEid());
                            sets.remove(getAdapterPosition());

                            notifyDataSetChanged();
                            // When the last set is removed, the host is told through `sendPos(0)`.
                            if (sets.size() == 0) {
                                senddata.sendPos(0);
                            }
                            // Deletion flags the host as changed directly instead of through
                            // `setupdate`, with the same effect.
                            if (context instanceof WorkoutActivitysession) {
                                ((WorkoutActivitysession) context).IsUpdate = true;
                            }
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Choosing "No" only closes the dialog and leaves the set and database
                            // untouched.
                            dialog.cancel();
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();

                }
            });
        }
    }

    /**
     * This flag is set only when the adapter's context is a `WorkoutActivitysession`. Under any
     * other host, edits are still saved to the database but nothing is flagged.
     */
    public void setupdate() {
        if (context instanceof WorkoutActivitysession) {
            ((WorkoutActivitysession) context).IsUpdate = true;
        }
    }

}
