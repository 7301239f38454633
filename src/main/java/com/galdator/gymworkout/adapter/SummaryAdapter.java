/*
 * Shows a workout's logged sets as rows, each with an exercise preview image loaded by Glide, an
 * optional exercise header, the set number and either weight and reps, duration and distance, or
 * an incomplete marker. Each row's look depends on its neighbours: the previous entry decides
 * whether a header is shown, and the next entry decides whether the row gets a rounded bottom. The
 * list is therefore expected in exercise order, with each exercise's sets next to each other. Taps
 * on a row's card go to the ItemClickListener with the row's adapter position.
 */
package com.galdator.gymworkout.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galdator.gymworkout.Interface.ItemClickListener;
import com.galdator.gymworkout.R;
import com.galdator.gymworkout.model.WorkoutDetailModel;
import com.galdator.gymworkout.utils.AppConstant;
import com.galdator.gymworkout.utils.AppPref;

import java.util.ArrayList;

public class SummaryAdapter extends RecyclerView.Adapter<SummaryAdapter.ViewHolder> {


    Context context;

    ItemClickListener itemClickListener;

    ArrayList<WorkoutDetailModel> workoutDetailList;

    public SummaryAdapter(Context context, ArrayList<WorkoutDetailModel> workoutDetailList, ItemClickListener itemClickListener) {
        this.context = context;
        this.workoutDetailList = workoutDetailList;
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.summary_layout, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Image names that do not contain AppConstant.ASSEST_PATH are turned into a file path by
        // AppConstant.getDbImagePath; names that do contain it are passed to Glide as they are.
        if (!workoutDetailList.get(position).getDefaultPriviewImage().contains(AppConstant.ASSEST_PATH)) {
            Glide.with(context)
                    .load(AppConstant.getDbImagePath(context, workoutDetailList.get(position).getDefaultPriviewImage()))
                    .into(holder.imageView);
        } else {
            Glide.with(context)
                    .load(workoutDetailList.get(position).getDefaultPriviewImage())
                    .into(holder.imageView);
        }

        // The exercise title is shown only above the first set of each exercise
        if (position == 0) {
            // The cast needs rlTitle's parent in summary_layout to be a LinearLayout; the top
            // margin of 20 is in pixels and separates a new exercise from the previous group.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.rlTitle.getLayoutParams();
            lp.topMargin = 20;
            holder.rlTitle.setVisibility(View.VISIBLE);
            holder.rlTitle.setLayoutParams(lp);
            holder.txtTitle.setText(workoutDetailList.get(position).getExeName());
        } else if (workoutDetailList.get(position).getOrder() != workoutDetailList.get(position - 1).getOrder()) {
            // Reached for rows after the first: a change of order from the previous row starts a
            // new exercise, e.g. orders 1, 1, 2 give headers on rows 0 and 2 only.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.rlTitle.getLayoutParams();
            lp.topMargin = 20;
            holder.rlTitle.setVisibility(View.VISIBLE);
            holder.rlTitle.setLayoutParams(lp);
            holder.txtTitle.setText(workoutDetailList.get(position).getExeName());
        } else {
            // Hidden explicitly because a recycled holder may still show a header from an earlier
            // row.
            holder.rlTitle.setVisibility(View.GONE);
        }

        // A null duration, weight or reps counts as an unfinished set: only the set number and the
        // incomplete label stay visible, and the value row is hidden.
        if (workoutDetailList.get(position).getDuration()==null ||workoutDetailList.get(position)==null ||
                workoutDetailList.get(position).getWeight()==null ||workoutDetailList.get(position).getReps()==null){
            holder.txtIncomplete.setVisibility(View.VISIBLE);
            holder.txtNumber.setText("" + workoutDetailList.get(position).getSetNO());
            holder.llText.setVisibility(View.GONE);
        }else {
            // For a cardio entry (distance or duration not "0"), the reps column, its label and
            // cross are hidden when distance is "0" or "0.0", e.g. duration "10" with distance "0"
            // shows only the duration.
            if (!workoutDetailList.get(position).getDistance().equals("0") ||
                    !workoutDetailList.get(position).getDuration().equals("0")){
                if (workoutDetailList.get(position).getDistance().equals("0") ||
                        workoutDetailList.get(position).getDistance().equals("0.0")) {
                    holder.txtReps.setVisibility(View.GONE);
                    holder.txtreps.setVisibility(View.GONE);
                    holder.txtcross.setVisibility(View.GONE);
                } else {
                    holder.txtReps.setVisibility(View.VISIBLE);
                    holder.txtreps.setVisibility(View.VISIBLE);
                    holder.txtcross.setVisibility(View.VISIBLE);
                }
            }

            // When both are "0" this is a strength set showing weight in the user's unit and reps;
            // its reps column, label and cross are shown again, as a recycled holder may have had
            // them hidden or relabelled by a cardio set.
            // Otherwise duration goes in the weight column and distance in the reps column,
            // labelled "mi". A distance of "0.0" with duration "0" takes the second branch.
            if (workoutDetailList.get(position).getDistance().equals("0") && workoutDetailList.get(position).getDuration().equals("0")) {
                holder.txtNumber.setText("" + workoutDetailList.get(position).getSetNO());
                holder.exeText.setText("" + AppPref.getWeightFormat(context));
                holder.txtKg.setText("" + workoutDetailList.get(position).getWeight());
                holder.txtReps.setText("" + workoutDetailList.get(position).getReps());
                holder.txtreps.setText("reps");
                holder.txtReps.setVisibility(View.VISIBLE);
                holder.txtreps.setVisibility(View.VISIBLE);
                holder.txtcross.setVisibility(View.VISIBLE);

            } else {
                holder.txtNumber.setText("" + workoutDetailList.get(position).getSetNO());
                holder.exeText.setText("");
                holder.txtreps.setText("mi");
                holder.txtKg.setText("" + workoutDetailList.get(position).getDuration());
                holder.txtReps.setText("" + workoutDetailList.get(position).getDistance());

            }
            // Resets what the incomplete branch hid, since holders are reused between complete and
            // incomplete sets.
            holder.llText.setVisibility(View.VISIBLE);
            holder.txtIncomplete.setVisibility(View.GONE);
        }

        // The last set of an exercise gets the rounded bottom drawable: a row is last when the
        // next row's set number is 1 or when it is the final row. E.g. set numbers 1, 2, 1 give
        // white, rounded, rounded.
        if (position + 1 < workoutDetailList.size()) {
            if (workoutDetailList.get(position + 1).getSetNO() == 1) {
                holder.llmain.setBackgroundResource(R.drawable.cornerradius_bottom);
            } else {
                holder.llmain.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
        } else if (position + 1 == workoutDetailList.size()) {
            holder.llmain.setBackgroundResource(R.drawable.cornerradius_bottom);
        } else {
            holder.llmain.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
    }


    @Override
    public int getItemCount() {
        return workoutDetailList.size();
    }

    /**
     * Holds the row's views; only the card is wired for clicks.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        TextView txtTitle, txtNumber, txtKg, txtReps,exeText,txt_reps,txtIncomplete,txtcross,txtreps;
        LinearLayout cardView, llmain, ll_main, llText;
        ImageView imgExpandMore;
        RelativeLayout rlTitle;
        ImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtNumber = itemView.findViewById(R.id.txtNumber);
            imgExpandMore = itemView.findViewById(R.id.imgExpandMore);
            imageView = itemView.findViewById(R.id.imageView);
            txtKg = itemView.findViewById(R.id.txtKg);
            txtReps = itemView.findViewById(R.id.txtRepssummary);
            rlTitle = itemView.findViewById(R.id.rlTitle);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            cardView = itemView.findViewById(R.id.cardViewsummary);
            exeText = itemView.findViewById(R.id.exetext);
            llmain = itemView.findViewById(R.id.llMain);
            // llText is the value row (id ll_main) hidden for incomplete sets, while llmain (id
            // llMain) carries the row background.
            llText = itemView.findViewById(R.id.ll_main);
            txtIncomplete = itemView.findViewById(R.id.Txt_incomplete);
            txtreps = itemView.findViewById(R.id.txt_reps);
            txtcross = itemView.findViewById(R.id.txt_cross);
            ll_main = itemView.findViewById(R.id.llmain);

            cardView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns RecyclerView.NO_POSITION when the row is no longer in the
            // adapter, and that value is passed on as is.
            itemClickListener.onClick(view, getAdapterPosition());
        }
    }
}
