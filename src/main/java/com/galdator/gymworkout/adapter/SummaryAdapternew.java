/*
 * Lists sets in the simpler summary_layoutnew rows, without images, headers or click handling: a
 * strength set shows its set number, weight and reps with both labels, and any other set shows
 * duration in the weight column and distance in the reps column with the labels hidden.
 */
package com.galdator.gymworkout.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdator.gymworkout.R;
import com.galdator.gymworkout.model.WorkoutDetailModel;

import java.util.ArrayList;

public class SummaryAdapternew extends RecyclerView.Adapter<SummaryAdapternew.ViewHolder> {
    Context context;
    ArrayList<WorkoutDetailModel> workoutDetailList;

    public SummaryAdapternew(Context context, ArrayList<WorkoutDetailModel> workoutDetailList) {
        this.context = context;
        this.workoutDetailList = workoutDetailList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.summary_layoutnew, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A set is strength only when distance and duration are both exactly "0"; e.g. distance
        // "0.0" with duration "0" is shown as cardio, with "0" in the weight column and "0.0" in
        // the reps column.
        if (workoutDetailList.get(position).getDistance().equals("0") && workoutDetailList.get(position).getDuration().equals("0")){

            holder.txtNumber.setText("" + workoutDetailList.get(position).getSetNO());
            holder.txtKg.setText("" + workoutDetailList.get(position).getWeight());
            holder.txtReps.setText("" + workoutDetailList.get(position).getReps());
            // The labels are shown again here because a recycled holder may have had them hidden
            // by a cardio row.
            holder.exeText.setVisibility(View.VISIBLE);
            holder.txt_reps.setVisibility(View.VISIBLE);
        }else {

            holder.txtNumber.setText("" + workoutDetailList.get(position).getSetNO());
            holder.txtReps.setVisibility(View.VISIBLE);
            holder.txtKg.setText("" + workoutDetailList.get(position).getDuration());
            holder.txtReps.setText("" + workoutDetailList.get(position).getDistance());
            // exeText and txt_reps label the weight and reps columns, so they are hidden when
            // those columns hold duration and distance.
            holder.exeText.setVisibility(View.GONE);
            holder.txt_reps.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return workoutDetailList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView txtNumber, txtKg, txtReps,exeText,txt_reps,img_cross;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            txtNumber = itemView.findViewById(R.id.txtNumber);
            txtKg = itemView.findViewById(R.id.txtKg);
            txtReps = itemView.findViewById(R.id.txtRepssummary);
            exeText = itemView.findViewById(R.id.exetext);
            txt_reps = itemView.findViewById(R.id.txt_reps);
            img_cross = itemView.findViewById(R.id.img_cross);
        }
    }
}
