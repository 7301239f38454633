/*
 * Shows each exercise group as a checkbox for CreateExerciseActivity, checked when the group is in
 * the activity's selectGroup list. A tap reports the row view and position to
 * ItemClickListener.onClick. The checked state on later binds comes back from selectGroup.
 */
package com.galdator.gymworkout.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdator.gymworkout.Interface.ItemClickListener;
import com.galdator.gymworkout.R;
import com.galdator.gymworkout.activity.CreateExerciseActivity;
import com.galdator.gymworkout.model.ExercisesGroup;

import java.util.ArrayList;

public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.ViewHolder> {

    Context context;
    private ArrayList<ExercisesGroup> exercisesGroups;
    private ItemClickListener clickListener;
    private int[] grp_id;
    private int i = 0;

    public GroupAdapter(Context context, ArrayList<ExercisesGroup> exercisesGroups, ItemClickListener clickListener) {
        this.context = context;
        this.exercisesGroups = exercisesGroups;

        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_group, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.cbGroup.setText(exercisesGroups.get(position).getName());
        // The context must be a CreateExerciseActivity. Membership uses ExercisesGroup equality.
        // While selectGroup is null, the checkbox's state is left unchanged.
        if (((CreateExerciseActivity) context).selectGroup != null) {
            if (((CreateExerciseActivity) context).selectGroup.contains(exercisesGroups.get(position))) {
                holder.cbGroup.setChecked(true);
            } else {
                holder.cbGroup.setChecked(false);

            }
        }


    }

    @Override
    public int getItemCount() {
        return exercisesGroups.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox cbGroup;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cbGroup = itemView.findViewById(R.id.cbGroup);
            // No checked-change listener stays attached, so setChecked during binding fires no
            // callback. Changes reach the activity only through the click listener below.
            cbGroup.setOnCheckedChangeListener(null);
            cbGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The CheckBox has already toggled itself when this runs. The listener gets
                    // the whole row view, not the checkbox.
                    clickListener.onClick(itemView, getAdapterPosition());
                }
            });
        }
    }
}
