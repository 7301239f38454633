/*
 * Binds each WorkoutDetailModel in the given list to a row_summary_layout row, so the rows show
 * either a weight and reps entry or a duration and distance entry. onCreateViewHolder inflates a
 * row, and ViewHolder looks up its views once. onBindViewHolder then compares the entry's distance
 * and duration strings with "0" to choose which texts to set and which reps views to show. The
 * list is held by reference, and getItemCount reads its size on each call.
 */
package com.galdator.gymworkout.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdator.gymworkout.R;
import com.galdator.gymworkout.model.WorkoutDetailModel;
import com.galdator.gymworkout.utils.AppPref;

import java.util.ArrayList;

public class summaryAdapterineer extends RecyclerView.Adapter<summaryAdapterineer.ViewHolder> {


    Context context;
    ArrayList<WorkoutDetailModel> workoutDetailList;


    public summaryAdapterineer(Context context, ArrayList<WorkoutDetailModel> workoutDetailList) {
        this.context = context;
        this.workoutDetailList = workoutDetailList;

    }

    @NonNull
    @Override
    public summaryAdapterineer.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_summary_layout, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull summaryAdapterineer.ViewHolder holder, int position) {

        // Runs only for duration or distance entries. The reps views are shown when distance is
        // neither "0" nor "0.0". For example, distance "0.0" with duration "12" hides txtReps,
        // txtreps and txtcross, so the distance value in txtReps is not displayed.
        if (!(workoutDetailList.get(position).getDistance().equals("0") && workoutDetailList.get(position).getDuration().equals("0"))) {
            if (!(workoutDetailList.get(position).getDistance().equals("0")) && !(workoutDetailList.get(position).getDistance().equals("0.0"))) {
                holder.txtReps.setVisibility(View.VISIBLE);
                holder.txtreps.setVisibility(View.VISIBLE);
                holder.txtcross.setVisibility(View.VISIBLE);

            } else {
                holder.txtReps.setVisibility(View.GONE);
                holder.txtreps.setVisibility(View.GONE);
                holder.txtcross.setVisibility(View.GONE);

            }

        }

        // Distance and duration both "0" marks a weight/reps entry, shown as unit label, weight
        // and reps, with the reps views shown and labelled again for a recycled holder. Otherwise
        // txtKg and txtReps carry duration and distance, and the unit label is blanked.
        if (workoutDetailList.get(position).getDistance().equals("0") && workoutDetailList.get(position).getDuration().equals("0")) {
            // exeText carries the weight unit label from AppPref, in front of the weight shown in
            // txtKg.
            holder.exeText.setText("" + String.valueOf(AppPref.getWeightFormat(context)));
            holder.txtKg.setText("" + workoutDetailList.get(position).getWeight());
            holder.txtReps.setText("" + workoutDetailList.get(position).getReps());
            // The label is set again on each bind because the else branch blanks it, and a
            // recycled holder may still carry that blank text.
            holder.txtreps.setText("reps");
            holder.txtReps.setVisibility(View.VISIBLE);
            holder.txtreps.setVisibility(View.VISIBLE);
            holder.txtcross.setVisibility(View.VISIBLE);

        } else {
            holder.exeText.setText("");
            holder.txtreps.setText("");
            holder.txtKg.setText("" + workoutDetailList.get(position).getDuration());
            holder.txtReps.setText("" + workoutDetailList.get(position).getDistance());
        }


    }

    @Override
    public int getItemCount() {
        // The adapter reads the shared list directly, so changes to that list appear only after
        // the adapter is notified.
        return workoutDetailList.size();
    }

    /**
     * Holds the row's views so each bind avoids repeated findViewById calls. txtReps
     * (txtRepssummary) holds the reps or distance value, while txtreps (txt_reps) holds the "reps"
     * label.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtNumber, txtIncomplete, txtcross, txtreps, txtKg, txtReps, exeText;
        LinearLayout llmain, llText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            txtNumber = itemView.findViewById(R.id.txtNumber);
            llmain = itemView.findViewById(R.id.llMain);
            llText = itemView.findViewById(R.id.ll_main);
            txtIncomplete = itemView.findViewById(R.id.Txt_incomplete);

            txtcross = itemView.findViewById(R.id.txt_cross);
            txtreps = itemView.findViewById(R.id.txt_reps);
            txtKg = itemView.findViewById(R.id.txtKg);
            txtReps = itemView.findViewById(R.id.txtRepssummary);
            exeText = itemView.findViewById(R.id.exetext);

        }
    }
}
