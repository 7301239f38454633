/*
 * Shows a routine's exercises as rows, each with an image, a name, a set count, and either weight
 * and reps or duration and distance, and lets the user reorder rows by dragging a handle. Rows
 * come from a list the caller passes in, which the adapter reorders in place. Each move step also
 * writes the new order_by of both affected exercises to the database through DBHelper. Dragging
 * needs setTouchHelper to be called first. Taps, image taps and long presses are passed on to the
 * ItemLongClickListener together with the row's adapter position.
 */
package com.galdator.gymworkout.adapter;

import android.content.Context;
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
import com.galdator.gymworkout.helper.DBHelper;
import com.galdator.gymworkout.model.ExercisesModel;
import com.galdator.gymworkout.utils.AppConstant;
import com.galdator.gymworkout.utils.SwipeAndDragHelper;

import java.util.List;

public class RoutineExercisesAdapterHistory extends RecyclerView.Adapter<RoutineExercisesAdapterHistory.ViewHolder> implements SwipeAndDragHelper.ActionCompletionContract {
    Context context;
    ItemLongClickListener clickListener;
    /**
     * Held by reference, so onViewMoved reorders the caller's own list as well as what is shown.
     */
    private List<ExercisesModel> exercisesModelList;
    /**
     * Stays null until setTouchHelper is called, and while it is null, touching the drag handle
     * starts nothing.
     */
    public ItemTouchHelper itemTouchHelper;
     /**
      * Used here only to persist order_by changes in onViewMoved.
      */
     DBHelper dbHelper;
    /**
     * Applies to every row at once: when true, each row shows its done icon.
     */
    boolean isUpdate =false;
    boolean hideSwipe =false;
    /**
     * When hideSwipe is true the drag handle is hidden, so rows cannot be dragged from it.
     */
    public RoutineExercisesAdapterHistory(Context context, List<ExercisesModel> exercisesModelList, ItemLongClickListener clickListener,boolean hideSwipe) {
        this.context = context;
        this.exercisesModelList = exercisesModelList;
        this.clickListener = clickListener;
        this.hideSwipe = hideSwipe;
        dbHelper = new DBHelper(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_routine_exerciseshistory, parent, false), clickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        ExercisesModel exModel = exercisesModelList.get(position);
        // A non-empty title image is used first, otherwise the default preview image. A value
        // containing AppConstant.ASSEST_PATH goes to Glide as it is, and any other value is first
        // resolved through AppConstant.getDbImagePath.
        if (!exModel.getTitleImage().isEmpty()) {
            if (!exModel.getTitleImage().contains(AppConstant.ASSEST_PATH)) {
                Glide.with(context).load(AppConstant.getDbImagePath(context, exModel.getTitleImage())).into(holder.ivExImage);
            } else {
                Glide.with(context).load(exModel.getTitleImage()).into(holder.ivExImage);
            }
        } else {
            if (!exModel.getDefaultPriviewImage().contains(AppConstant.ASSEST_PATH)) {
                Glide.with(context).load(AppConstant.getDbImagePath(context, exModel.getDefaultPriviewImage())).into(holder.ivExImage);

            } else
                Glide.with(context).load(exModel.getDefaultPriviewImage()).into(holder.ivExImage);
        }

        // Each visibility is set in both branches because a recycled holder keeps whatever
        // visibility its previous row left behind.
        if(hideSwipe){
            holder.ivSwipe.setVisibility(View.GONE);
        }else holder.ivSwipe.setVisibility(View.VISIBLE);

        holder.txtName.setText(exModel.getEX_Name());
        if(isUpdate){
            holder.ivDone.setVisibility(View.VISIBLE);
        }else holder.ivDone.setVisibility(View.GONE);
        holder.txtSets.setText("Sets " +exModel.getSets());

        if(exModel.isCompleted()){
            holder.checked.setVisibility(View.VISIBLE);
        }else holder.checked.setVisibility(View.GONE);

        // Zero duration and zero distance mark a strength exercise, which shows weight and reps.
        // Any non-zero duration or distance shows the cardio fields instead, so duration 0 with
        // distance 3 still shows duration and distance.
        if(exModel.getDuration() == 0 && exModel.getDuration() == 0 && exModel.getDistance() == 0 && exModel.getDistance() == 0 ){
            holder.txtReps.setVisibility(View.VISIBLE);
            holder.txtWeight.setVisibility(View.VISIBLE);
            holder.txtdistance.setVisibility(View.GONE);
            holder.txtduration.setVisibility(View.GONE);
            holder.txtWeight.setText(" Weight "+  exModel.getWeight());
            holder.txtReps.setText(" Reps " + exModel.getReps());
        }else {
            holder.txtReps.setVisibility(View.GONE);
            holder.txtWeight.setVisibility(View.GONE);
            holder.txtdistance.setVisibility(View.VISIBLE);
            holder.txtduration.setVisibility(View.VISIBLE);
            holder.txtduration.setText(" Duration " +  exModel.getDuration() );
            holder.txtdistance.setText(" Distance " +  exModel.getDistance() );
        }

        // ACTION_DOWN on the handle starts a drag at once, with no long press needed. Returning
        // false leaves the event unconsumed for other handlers.
        holder.ivSwipe.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        if (itemTouchHelper != null)
                            itemTouchHelper.startDrag(holder);
                    }
                return false;
            }
        });
    }

    /**
     * Must be called before the handle can start drags.
     */
    public void setTouchHelper(ItemTouchHelper touchHelper) {
        this.itemTouchHelper = touchHelper;
    }

    @Override
    public int getItemCount() {
        return exercisesModelList.size();
    }

    /**
     * Handles one step of a move. For a step from 2 to 3, the item at 2 gets order_by 3 and the
     * item at 3 gets order_by 2, and both are saved. The item at 2 is then removed and a copy is
     * inserted at 3, so the former item 3 shifts to index 2. The order_by swap matches the list
     * only when the two positions are neighbours.
     */
    @Override
    public void onViewMoved(int oldPosition, int newPosition) {
        exercisesModelList.get(oldPosition).setOrder_by(newPosition);
        exercisesModelList.set(oldPosition, exercisesModelList.get(oldPosition));
        dbHelper.updateExercisesOrder(exercisesModelList.get(oldPosition));

        exercisesModelList.get(newPosition).setOrder_by(oldPosition);
        exercisesModelList.set(newPosition, exercisesModelList.get(newPosition));
        dbHelper.updateExercisesOrder(exercisesModelList.get(newPosition));
        // The copy made through the ExercisesModel copy constructor is what stays in the list, not
        // the original object.
        ExercisesModel model =  new ExercisesModel(exercisesModelList.get(oldPosition));
        exercisesModelList.remove(oldPosition);
        exercisesModelList.add(newPosition, model);

        // Only animates the row move and does not rebind contents.
        notifyItemMoved(oldPosition,newPosition);

    }

    /**
     * Runs after the drop and rebinds every row, so each one reflects the reordered list.
     */
    @Override
    public void reallyMoved(int oldPosition, int newPosition) {
        notifyDataSetChanged();
    }

    @Override
    public void onViewSwiped(int position) {

    }

    /**
     * Click listeners are attached once per holder and read getAdapterPosition when they fire, so
     * they follow the row's current position after moves.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtName, txtSets, txtReps,txtduration, txtdistance, txtWeight;
        ImageView ivExImage, ivSwipe, checked, ivDone;
        RelativeLayout rlMain;
        LinearLayout llName;
        ItemLongClickListener clickListener;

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
            ivDone = itemView.findViewById(R.id.ivDone);
            // Tapping the image only goes to onItemRoutineUpdate. Any other spot on the row goes
            // to onClick.
            ivExImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onItemRoutineUpdate(getAdapterPosition());
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClick(v, getAdapterPosition());
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    clickListener.onItemLongClick(v, getAdapterPosition());
                    // Returning false leaves the long press unconsumed, so the row still performs
                    // its normal click when the finger lifts.
                    return false;
                }
            });


        }
    }
}
