/*
 * Shows one exercise as a list with a single row, holding the exercise name and optional start and
 * end pictures. The constructor stores the ExercisesModel and the ids it is given, and opens a
 * DBHelper. getItemCount reports one row while a model is held, so onBindViewHolder reads only
 * that model and never looks at position. Each picture slot prefers the exercise's own image and
 * falls back to its default. A path containing AppConstant.ASSEST_PATH is given to Glide
 * unchanged; any other path is first resolved through AppConstant.getDbImagePath.
 */
package com.galdator.gymworkout.adapter;

import android.content.Context;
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
import com.galdator.gymworkout.Interface.Senddata;
import com.galdator.gymworkout.R;
import com.galdator.gymworkout.helper.DBHelper;
import com.galdator.gymworkout.model.ExercisesModel;
import com.galdator.gymworkout.utils.AppConstant;

public class PlanAdapternew extends RecyclerView.Adapter<PlanAdapternew.ViewHolder> {
    Context context;
    Senddata senddata;
    boolean isEdit = false;
    ExercisesModel exercisesModel;

     long wk_id, rt_id, ex_id, wlog_id;
    DBHelper dbHelper;

    /**
     * The model may be null, in which case the list shows no rows; a DBHelper is opened on the
     * given context for each adapter instance.
     */
    public PlanAdapternew(Context context, ExercisesModel exercisesModel, long wk_id, long rt_id, long ex_id, Senddata senddata) {
        this.context = context;
        this.senddata = senddata;
        this.wk_id = wk_id;
        this.rt_id = rt_id;
        this.ex_id = ex_id;
        this.exercisesModel = exercisesModel;
        dbHelper = new DBHelper(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The item is inflated against the parent with attachToRoot false, so it gets the parent's
        // layout params and RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.set_itemnew, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The name and both pictures come from the single model, so every bound holder shows the
        // same exercise.
        holder.txtName.setText(exercisesModel.getEX_Name());
        // An empty own start image selects the default start image. For example, own image "" and
        // default "a.png" (without the asset marker) shows the card and loads
        // AppConstant.getDbImagePath(context, "a.png").
        if (exercisesModel.getStartImage().isEmpty()) {
            // A null or empty default leaves nothing to show, so the card is set to GONE and takes
            // no space in the row.
            if (exercisesModel.getDefaultStartImage() != null && exercisesModel.getDefaultStartImage().length() > 0) {
                holder.cvStartImage.setVisibility(View.VISIBLE);
                // A path without the asset marker is treated as a stored database image and
                // resolved to a loadable path; a path that contains the marker goes to Glide as
                // is.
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

        // End pictures follow the same rules as start pictures but are decided on their own, so a
        // row can show either card alone, both cards, or neither.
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
    }

    @Override
    public int getItemCount() {
        // The count is one while a model exists and zero for null, so no holder is bound without a
        // model.
        if (exercisesModel != null) {
            return 1;
        } else {
            return 0;
        }

    }

    /**
     * Views are looked up once, when the holder is created, so a rebind only sets their content
     * and visibility.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView delete, edit, ivWeightMinus, ivWeightPlus, ivRepsMinus, ivRepsPlus, ivHistory;
        EditText etWeight, etReps;
        TextView txtnew;
        FrameLayout frmbubble;
        TextView txtSet, txtWeight;
        RelativeLayout relative;
        LinearLayout lilCompleteSet, ll_top;
        CardView cvStartImage, cvEndImage; ImageView ivStartImage, ivEndImage; TextView txtName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            frmbubble = itemView.findViewById(R.id.frm_bubble);
            txtnew = itemView.findViewById(R.id.txtSetnew);
            txtSet = itemView.findViewById(R.id.txtSet);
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
            lilCompleteSet = itemView.findViewById(R.id.lilCompleteSet);
            ll_top = itemView.findViewById(R.id.ll_top);
            cvStartImage = itemView.findViewById(R.id.cvStartImage);
            cvEndImage = itemView.findViewById(R.id.cvEndImage);
            ivStartImage = itemView.findViewById(R.id.ivStartImage);
            ivEndImage = itemView.findViewById(R.id.ivEndImage);
            txtName = itemView.findViewById(R.id.txtName);
            ivHistory = itemView.findViewById(R.id.ivHistory);
        }
    }
}
