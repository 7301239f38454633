/*
 * Shows the sets of one exercise as editable rows and writes every change straight back to the
 * database. onBindViewHolder fills each row from the shared sets list and the single
 * ExercisesModel. It also wires the weight and reps stepper buttons. The ViewHolder wires the
 * typed-text watchers and the complete, edit, delete and history controls. Each edit updates the
 * RoutineExercisesModel in place, then persists it through DBHelper.updateRoutineExercise keyed by
 * the exercise's EXE_ID, and then sets IsUpdate on the hosting WorkoutActivitysession. When a
 * workout log id is present, completing a set also writes a workout detail record for that log.
 */
package com.galdator.gymworkout.adapter;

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

public class PlanAdapter extends RecyclerView.Adapter<PlanAdapter.ViewHolder> {

    boolean isEdit = false;
    Context context;
    /**
     * Held by reference, so removals and setter calls made here change the same list object the
     * caller passed in; row positions index directly into it.
     */
    ArrayList<RoutineExercisesModel> sets;
    Senddataroutine senddata;
    /**
     * The one exercise every row belongs to. It supplies the name and images shown on each row,
     * and its EXE_ID is the key for every routine update and delete.
     */
    ExercisesModel exercisesModel;
    /**
     * wlog_id of 0 means there is no workout log: the complete-set control is hidden and no detail
     * records can be written. A non-zero value is stored in each WorkoutDetailModel built on
     * completion.
     */
    long wlog_id, wk_id, rt_id, ex_id;
    DBHelper dbHelper;

    /**
     * Creates its own DBHelper from the given context for all reads and writes made by the row
     * listeners.
     */
    public PlanAdapter(Context context, long wlog_id, ArrayList<RoutineExercisesModel> sets, ExercisesModel exercisesModel, long wk_id, long rt_id, long ex_id, Senddataroutine senddata) {
        this.context = context;
        this.sets = sets;
        this.senddata = senddata;
        this.wk_id = wk_id;
        this.rt_id = rt_id;
        this.ex_id = ex_id;
        this.wlog_id = wlog_id;
        this.exercisesModel = exercisesModel;
        dbHelper = new DBHelper(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.set_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Sets IsUpdate only when the adapter lives inside a WorkoutActivitysession; with any other
     * context the call does nothing.
     */
    public void setupdate() {
        if (context instanceof WorkoutActivitysession) {
            ((WorkoutActivitysession) context).IsUpdate = true;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The complete-set control is shown only while a workout log exists (wlog_id non-zero), so
        // without one rows can be adjusted but not logged.
        if (wlog_id == 0)
            holder.lilCompleteSet.setVisibility(View.GONE);
        else
            holder.lilCompleteSet.setVisibility(View.VISIBLE);
        holder.txtName.setText(exercisesModel.getEX_Name());
        // Image rule, applied identically to the end image below: an empty custom image falls back
        // to the default one, and the card is hidden if neither has text. A path containing
        // AppConstant.ASSEST_PATH is passed to Glide as is; any other path is first resolved
        // through AppConstant.getDbImagePath.
        if (exercisesModel.getStartImage().isEmpty()) {
            if (exercisesModel.getDefaultStartImage() != null && exercisesModel.getDefaultStartImage().length() > 0) {
                holder.cvStartImage.setVisibility(View.VISIBLE);
                if (!exercisesModel.getDefaultStartImage().contains(AppConstant.ASSEST_PATH)) {
                    Glide.with(context).load(AppConstant.getDbImagePath(context, exercisesModel.getDefaultStartImage())).into(holder.ivStartImage);
                } else {
                    Glide.with(context).load(exercisesModel.getDefaultStartImage()).into(holder.ivStartImage);
                }
            } else {
                holder.cvStartImage.setVisibility(View.GONE);
            }
        } else {
            if (exercisesModel.getStartImage().length() > 0) {
                holder.cvStartImage.setVisibility(View.VISIBLE);
                if (!exercisesModel.getStartImage().contains(AppConstant.ASSEST_PATH)) {
                    Glide.with(context).load(AppConstant.getDbImagePath(context, exercisesModel.getStartImage())).into(holder.ivStartImage);
                } else {
                    Glide.with(context).load(exercisesModel.getStartImage()).into(holder.ivStartImage);
                }
            } else {
                holder.cvStartImage.setVisibility(View.GONE);
            }
        }
        // Same selection as the start image: custom end image first, else the default, else hide
        // the card.
        if (exercisesModel.getEndImage().isEmpty()) {
            if (exercisesModel.getDefaultEndImage() != null && exercisesModel.getDefaultEndImage().length() > 0) {
                holder.cvEndImage.setVisibility(View.VISIBLE);
                if (!exercisesModel.getDefaultEndImage().contains(AppConstant.ASSEST_PATH)) {
                    Glide.with(context).load(AppConstant.getDbImagePath(context, exercisesModel.getDefaultEndImage())).into(holder.ivEndImage);
                } else {
                    Glide.with(context).load(exercisesModel.getDefaultEndImage()).into(holder.ivEndImage);
                }
            } else {
                holder.cvEndImage.setVisibility(View.GONE);
            }
        } else {
            if (exercisesModel.getEndImage().length() > 0) {
                holder.cvEndImage.setVisibility(View.VISIBLE);
                if (!exercisesModel.getEndImage().contains(AppConstant.ASSEST_PATH)) {
                    Glide.with(context).load(AppConstant.getDbImagePath(context, exercisesModel.getEndImage())).into(holder.ivEndImage);
                } else {
                    Glide.with(context).load(exercisesModel.getEndImage()).into(holder.ivEndImage);
                }
            } else {
                holder.cvEndImage.setVisibility(View.GONE);
            }
        }
        // Only the first row shows the ll_top block, so the exercise header appears once above the
        // list even though every row binds it.
        if (position == 0)
            holder.ll_top.setVisibility(View.VISIBLE);
        else
            holder.ll_top.setVisibility(View.GONE);
        // Set labels are 1-based: position 0 shows "Set 1" and the bubble text "1".
        holder.txtSet.setText(String.format("Set %d", position + 1));
        holder.txtnew.setText("" + (position + 1));
        holder.etWeight.setText(String.valueOf(sets.get(position).getTotalWeight()));
        holder.etReps.setText(String.valueOf(sets.get(position).getTotalReps()));
        // wd_id 0 marks a set not yet completed, so the editing area and set label are shown. Any
        // non-zero value, which the complete control sets to 1, shows the bubble and the edit icon
        // instead.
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
        // These stepper listeners capture the bind-time position. Weight drops in 2.5 steps only
        // while above 2.5, so 5.0 becomes 2.5 but 2.5 stays put, and the button never takes it to
        // zero. The new value goes to the field, the model and the database, in that order.
        holder.ivWeightMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                double weight = AppConstant.parseDouble(holder.etWeight.getText().toString());
                if (weight > 2.5) {
                    weight = weight - 2.5;
                    holder.etWeight.setText(String.valueOf(weight));
                    sets.get(position).setTotalWeight(String.valueOf(weight));
                    dbHelper.updateRoutineExercise(exercisesModel.getEXE_ID(), sets.get(position));
                    setupdate();
                }
            }
        });
        // Weight rises by 2.5 while below 999. The check runs before the step, so 997.5 becomes
        // 1000.0. The value is stored as String.valueOf of a double, e.g. "62.5".
        holder.ivWeightPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                double weight = AppConstant.parseDouble(holder.etWeight.getText().toString());
                if (weight < 999) {
                    weight = weight + 2.5;
                    holder.etWeight.setText(String.valueOf(weight));
                    sets.get(position).setTotalWeight(String.valueOf(weight));
                    dbHelper.updateRoutineExercise(exercisesModel.getEXE_ID(), sets.get(position));
                    setupdate();
                }
            }
        });
        // Reps drop by one only while above 1, so the button keeps at least one rep.
        holder.ivRepsMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int reps = AppConstant.parseInteger(holder.etReps.getText().toString());
                if (reps > 1) {
                    reps = reps - 1;
                    holder.etReps.setText(String.valueOf(reps));
                    sets.get(position).setTotalReps(String.valueOf(reps));
                    dbHelper.updateRoutineExercise(exercisesModel.getEXE_ID(), sets.get(position));
                    setupdate();
                }
            }
        });
        // Reps rise by one while below 99, so 98 becomes 99 and the button stops there.
        holder.ivRepsPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int reps = AppConstant.parseInteger(holder.etReps.getText().toString());
                if (reps < 99) {
                    reps = reps + 1;
                    holder.etReps.setText(String.valueOf(reps));
                    sets.get(position).setTotalReps(String.valueOf(reps));
                    dbHelper.updateRoutineExercise(exercisesModel.getEXE_ID(), sets.get(position));
                    setupdate();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per entry in the shared sets list; a delete shrinks it directly.
        return sets.size();
    }


    /**
     * Holds the row's views. Listeners installed here look up the row with getAdapterPosition when
     * they fire, so they follow the row's current position rather than the one at bind time.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtSet, txtnew, txtWeight;
        ImageView delete, edit;
        RelativeLayout relative;
        LinearLayout lilCompleteSet, ll_top;
        EditText etReps, etWeight;
        FrameLayout frmbubble;
        ImageView ivWeightMinus, ivWeightPlus, ivRepsMinus, ivRepsPlus;
        CardView cvStartImage, cvEndImage;
        ImageView ivStartImage, ivEndImage, ivHistory;
        TextView txtName;

        public ViewHolder(@NonNull View view) {
            super(view);
            frmbubble = view.findViewById(R.id.frm_bubble);
            txtnew = view.findViewById(R.id.txtSetnew);
            txtSet = view.findViewById(R.id.txtSet);
            txtWeight = view.findViewById(R.id.txtWeight);
            delete = view.findViewById(R.id.delete);
            edit = view.findViewById(R.id.edit);
            ivWeightMinus = view.findViewById(R.id.ivWeightMinus);
            ivWeightPlus = view.findViewById(R.id.ivWeightPlus);
            ivRepsMinus = view.findViewById(R.id.ivRepsMinus);
            ivRepsPlus = view.findViewById(R.id.ivRepsPlus);
            etWeight = view.findViewById(R.id.etWeight);
            etReps = view.findViewById(R.id.etReps);
            relative = view.findViewById(R.id.relative);
            lilCompleteSet = view.findViewById(R.id.lilCompleteSet);
            ll_top = view.findViewById(R.id.ll_top);
            cvStartImage = view.findViewById(R.id.cvStartImage);
            cvEndImage = view.findViewById(R.id.cvEndImage);
            ivStartImage = view.findViewById(R.id.ivStartImage);
            ivEndImage = view.findViewById(R.id.ivEndImage);
            txtName = view.findViewById(R.id.txtName);
            ivHistory = view.findViewById(R.id.ivHistory);

            // The history icon only reports AddSet(true) to the Senddataroutine callback; what
            // happens next is up to the receiver.
            ivHistory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    senddata.AddSet(true);
                }
            });
            // Writes only while the field has focus, so setText calls made without focus, such as
            // those in onBindViewHolder, don't trigger a second save. Typed text is parsed with
            // AppConstant.parseDouble and saved back as a double string, so typing 80 stores
            // "80.0".
            etWeight.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (etWeight.hasFocus()) {
                        double weight = AppConstant.parseDouble(s.toString());
                        sets.get(getAdapterPosition()).setTotalWeight(String.valueOf(weight));
                        dbHelper.updateRoutineExercise(exercisesModel.getEXE_ID(), sets.get(getAdapterPosition()));
                        setupdate();
                    }
                }
            });
            // Same focus guard as weight. The text is parsed with AppConstant.parseInteger and
            // stored as the integer's string, and each keystroke saves the set again.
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
                        int reps = AppConstant.parseInteger(s.toString());
                        sets.get(getAdapterPosition()).setTotalReps(String.valueOf(reps));
                        dbHelper.updateRoutineExercise(exercisesModel.getEXE_ID(), sets.get(getAdapterPosition()));
                        setupdate();
                    }
                }
            });

            // If the set was already completed once (isUpdate true), the existing workout detail
            // is updated. Otherwise a new record is added with a fresh AppConstant.getUniqueId and
            // the current log id. TotalWeight is passed in two argument slots and
            // System.currentTimeMillis supplies the time.
            lilCompleteSet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (sets.get(getAdapterPosition()).isUpdate()) {
                        WorkoutDetailModel workoutDetailModel = new WorkoutDetailModel(sets.get(getAdapterPosition()).getEid(), wlog_id, sets.get(getAdapterPosition()).getEx_id(), sets.get(getAdapterPosition()).getEx_Name(), sets.get(getAdapterPosition()).getTotalSet(), sets.get(getAdapterPosition()).getTotalWeight(), sets.get(getAdapterPosition()).getTotalReps(), sets.get(getAdapterPosition()).getTotalWeight(), System.currentTimeMillis(), sets.get(getAdapterPosition()).getDuration(), sets.get(getAdapterPosition()).getDistance());
                        dbHelper.updateworkoutDetail(workoutDetailModel);
                    } else {
                        WorkoutDetailModel workoutDetailModel = new WorkoutDetailModel(sets.get(getAdapterPosition()).getEid(), AppConstant.getUniqueId(), wlog_id, sets.get(getAdapterPosition()).getEx_id(), sets.get(getAdapterPosition()).getEx_Name(), sets.get(getAdapterPosition()).getTotalSet(), sets.get(getAdapterPosition()).getTotalWeight(), sets.get(getAdapterPosition()).getTotalReps(), sets.get(getAdapterPosition()).getTotalWeight(), System.currentTimeMillis(), sets.get(getAdapterPosition()).getDuration(), sets.get(getAdapterPosition()).getDistance());
                        dbHelper.addWorkoutDetail(workoutDetailModel);
                    }
                    // Marking wd_id 1 and isUpdate true makes the rebind show the completed
                    // layout. It also makes a later completion of this set update its record
                    // instead of adding another.
                    sets.get(getAdapterPosition()).setWd_id(1);
                    sets.get(getAdapterPosition()).setUpdate(true);
                    notifyDataSetChanged();
                }
            });

            // Reopens a completed set: wd_id goes back to 0, the routine row is saved, and the
            // rebind shows the editing controls. isUpdate is left true, so completing it again
            // updates the earlier detail record.
            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sets.get(getAdapterPosition()).setWd_id(0);
                    dbHelper.updateRoutineExercise(exercisesModel.getEXE_ID(), sets.get(getAdapterPosition()));
                    notifyDataSetChanged();
                }
            });

            // Asks for confirmation before deleting. Only the Yes button touches the database or
            // the list; No just cancels the dialog.
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                    alertDialogBuilder.setTitle(context.getResources().getString(R.string.delete));

                    alertDialogBuilder.setMessage("Are you sure you want to delete workout?");

                    alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int arg1) {
                            // The database delete reads the set's TotalSet and Eid before
                            // sets.remove. After the removal that index would point at the next
                            // set or be out of range.
                            dbHelper.deleteRoutineExercise(sets.get(getAdapterPosition()).getTotalSet(), exercisesModel.getEXE_ID(), sets.get(getAdapterPosition()).getEid());
                            sets.remove(getAdapterPosition());
                            notifyDataSetChanged();
                            // An emptied list is reported as sendPos(0) so the callback's owner
                            // can react to the exercise having no sets left.
                            if (sets.size() == 0) {
                                senddata.sendPos(0);
                            }
                            // Flags the host activity the same way setupdate does, so the deletion
                            // is treated as an unsaved change.
                            if (context instanceof WorkoutActivitysession) {
                                ((WorkoutActivitysession) context).IsUpdate = true;
                            }
                        }
                    });
                    alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int arg1) {
                            dialog.cancel();
                        }
                    });

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
            });

        }
    }
}
