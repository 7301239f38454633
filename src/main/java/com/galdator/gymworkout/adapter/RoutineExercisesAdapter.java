/*
 * Lists the exercises of a routine, each row showing an image, the name, the set count, and either
 * duration and distance (cardio) or total weight and reps. Selection lives in each model's
 * isselected flag, which the row highlight reflects. Taps toggle the flag while a
 * RoutineExercisesActivity is in multi-select mode; long presses toggle it otherwise. Dragging the
 * handle of an unfinished exercise reorders the list: each step persists order_by through
 * DBHelper.updateExercisesOrder. When the drag is released, every row is rebound and the
 * listener's onswipe is called.
 */
package com.galdator.gymworkout.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galdator.gymworkout.Interface.ItemLongClickListener;
import com.galdator.gymworkout.R;
import com.galdator.gymworkout.activity.RoutineExercisesActivity;
import com.galdator.gymworkout.helper.DBHelper;
import com.galdator.gymworkout.model.ExercisesModel;
import com.galdator.gymworkout.utils.AppConstant;
import com.galdator.gymworkout.utils.SwipeAndDragHelper;

import java.util.List;

public class RoutineExercisesAdapter extends RecyclerView.Adapter<RoutineExercisesAdapter.ViewHolder> implements SwipeAndDragHelper.ActionCompletionContract {
    Context context;
    private List<ExercisesModel> exercisesModelList;
    ItemLongClickListener clickListener;
    public ItemTouchHelper itemTouchHelper;
    DBHelper dbHelper;

    boolean isUpdate = false, hideSwipe = false;

    /**
     * The list is held by reference, so drag moves and selection toggles change the caller's list
     * and models directly.
     */
    public RoutineExercisesAdapter(Context context, List<ExercisesModel> exercisesModelList, ItemLongClickListener clickListener, boolean hideSwipe) {
        this.context = context;
        this.exercisesModelList = exercisesModelList;
        this.clickListener = clickListener;
        this.hideSwipe = hideSwipe;
        dbHelper = new DBHelper(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The listener is handed to each holder, whose tap, long-press and image handlers all
        // report to it.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_routine_exercises, parent, false), clickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        ExercisesModel exercisesModel = exercisesModelList.get(position);

        // The highlight is redrawn from the model flag on every bind, so a recycled holder never
        // keeps another row's selection colour.
        if (exercisesModel.isIsselected()) {
            holder.rlMain.setBackgroundColor(Color.parseColor("#c1e1ee"));
        } else {
            holder.rlMain.setBackgroundColor(Color.TRANSPARENT);
        }

        // The exercise's own title image wins when non-empty; otherwise the default preview image
        // is used. Unlike the set screen, the image is always loaded and never hidden. Paths
        // without the asset marker are resolved through AppConstant.getDbImagePath first.
        if (!exercisesModel.getTitleImage().isEmpty()) {
            if (!exercisesModel.getTitleImage().contains(AppConstant.ASSEST_PATH)) {
                Glide.with(context).load(AppConstant.getDbImagePath(context, exercisesModel.getTitleImage())).into(holder.ivExImage);
            } else {
                Glide.with(context).load(exercisesModel.getTitleImage()).into(holder.ivExImage);
            }
        } else {
            if (!exercisesModel.getDefaultPriviewImage().contains(AppConstant.ASSEST_PATH)) {
                Glide.with(context).load(AppConstant.getDbImagePath(context, exercisesModel.getDefaultPriviewImage())).into(holder.ivExImage);
            } else {
                Glide.with(context).load(exercisesModel.getDefaultPriviewImage()).into(holder.ivExImage);
            }
        }

        holder.txtName.setText(exercisesModel.getEX_Name());
        // The set count is joined to a fixed label, so a model with 3 sets shows "Sets 3".
        holder.txtSets.setText("Sets " + exercisesModel.getSets());

        // A completed exercise shows the done mark in place of the drag handle, so it offers no
        // handle to drag from.
        if (exercisesModel.isCompleted()) {
            holder.ivDone.setVisibility(View.VISIBLE);
            holder.ivSwipe.setVisibility(View.GONE);
        } else {
            holder.ivDone.setVisibility(View.GONE);
            holder.ivSwipe.setVisibility(View.VISIBLE);
        }
        // Cardio rows show only duration and distance, and other rows only weight and reps. Both
        // pairs have their visibility set on every bind, because a recycled holder may have shown
        // the other kind.
        if (exercisesModel.isCardio()) {
            holder.txtReps.setVisibility(View.GONE);
            holder.txtWeight.setVisibility(View.GONE);
            holder.txtdistance.setVisibility(View.VISIBLE);
            holder.txtduration.setVisibility(View.VISIBLE);
            holder.txtduration.setText(" Duration " + exercisesModel.getDurationStr());
            holder.txtdistance.setText(" Distance " + exercisesModel.getDistanceStr());
        } else {
            holder.txtReps.setVisibility(View.VISIBLE);
            holder.txtWeight.setVisibility(View.VISIBLE);
            holder.txtdistance.setVisibility(View.GONE);
            holder.txtduration.setVisibility(View.GONE);
            holder.txtWeight.setText(" Weight " + exercisesModel.getTotalWeight());
            holder.txtReps.setText(" Reps " + exercisesModel.getTotalReps());
        }

        // The last row has no divider. Since this depends on position, reallyMoved rebinds all
        // rows after a drag.
        if (position == exercisesModelList.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        holder.ivSwipe.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Until setTouchHelper has been called, touches on the handle start no drag.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN && itemTouchHelper != null) {
                    itemTouchHelper.startDrag(holder);
                }
                return false;
            }
        });
    }

    public void setTouchHelper(ItemTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
    }

    @Override
    public int getItemCount() {
        return exercisesModelList.size();
    }

    /**
     * For a move from 1 to 2, the exercise at 1 gets order_by 2 and the one at 2 gets order_by 1,
     * and both are saved. Then the exercise at 1 is removed and a new ExercisesModel built from it
     * is inserted at 2, so the rows swap to match the stored order.
     */
    @Override
    public void onViewMoved(int fromPosition, int toPosition) {
        exercisesModelList.get(fromPosition).setOrder_by(toPosition);
        exercisesModelList.set(fromPosition, exercisesModelList.get(fromPosition));
        dbHelper.updateExercisesOrder(exercisesModelList.get(fromPosition));
        exercisesModelList.get(toPosition).setOrder_by(fromPosition);
        exercisesModelList.set(toPosition, exercisesModelList.get(toPosition));
        dbHelper.updateExercisesOrder(exercisesModelList.get(toPosition));
        ExercisesModel model = new ExercisesModel(exercisesModelList.get(fromPosition));
        exercisesModelList.remove(fromPosition);
        exercisesModelList.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * After the drop, all rows are rebound so dividers follow the new order, then the listener is
     * told through onswipe.
     */
    @Override
    public void reallyMoved(int from, int to) {
        notifyDataSetChanged();
        clickListener.onswipe();
    }


    /**
     * Swipes change nothing here: no row is removed and no rebind is requested.
     */
    @Override
    public void onViewSwiped(int position) {

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemLongClickListener clickListener;
        ImageView ivExImage;
        TextView txtName, txtSets, txtReps;
        RelativeLayout rlMain;
        ImageView ivSwipe, ivDone;
        TextView txtWeight, txtduration, txtdistance;
        LinearLayout llName;

        ImageView checked;
        View divider;

        public ViewHolder(@NonNull View itemView, ItemLongClickListener clickListener) {

            super(itemView);
            this.clickListener = clickListener;
            ivExImage = itemView.findViewById(R.id.ivExImage);
            txtName = itemView.findViewById(R.id.txtName);
            txtSets = itemView.findViewById(R.id.txtSets);
            txtReps = itemView.findViewById(R.id.txtReps);
            rlMain = itemView.findViewById(R.id.rlMain);
            ivSwipe = itemView.findViewById(R.id.ivSwipe);
            checked = itemView.findViewById(R.id.checked);
            txtWeight = itemView.findViewById(R.id.txtWeight);
            txtduration = itemView.findViewById(R.id.txtduration);
            txtdistance = itemView.findViewById(R.id.txtdistance);
            llName = itemView.findViewById(R.id.llName);
            divider = itemView.findViewById(R.id.divider);
            ivDone = itemView.findViewById(R.id.ivDone);

            // The image has its own click handler, so a tap on it asks for a routine update
            // instead of running the row's tap handler.
            ivExImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemRoutineUpdate(getAdapterPosition());
                }
            });

            // Selection is toggled only in multi-select mode of a RoutineExercisesActivity, and
            // before the listener is called, so the listener sees the new state. This handler does
            // not rebind the row, so the highlight changes at the next bind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context instanceof RoutineExercisesActivity) {
                        if (((RoutineExercisesActivity) context).isMultiSelect) {
                            if (exercisesModelList.get(getAdapterPosition()).isIsselected()) {
                                exercisesModelList.get(getAdapterPosition()).setIsselected(false);
                            } else {
                                exercisesModelList.get(getAdapterPosition()).setIsselected(true);
                            }
                        }
                    }
                    clickListener.onClick(v, getAdapterPosition());
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press toggles selection, except in multi-select mode of a
                    // RoutineExercisesActivity. Returning false leaves it unconsumed, so there the
                    // tap handler runs on release and toggles the row once, as a tap does.
                    if (!(context instanceof RoutineExercisesActivity) || !((RoutineExercisesActivity) context).isMultiSelect) {
                        if (exercisesModelList.get(getAdapterPosition()).isIsselected()) {
                            exercisesModelList.get(getAdapterPosition()).setIsselected(false);
                        } else {
                            exercisesModelList.get(getAdapterPosition()).setIsselected(true);
                        }
                    }
                    // The listener is told of every long press, whether or not the flag was
                    // toggled above.
                    clickListener.onItemLongClick(v, getAdapterPosition());
                    return false;
                }
            });

        }
    }
}
