/*
 * Shows training categories as a list of rows, each with an image loaded by Glide from the model's
 * image reference and the training name. The click listener is handed to each holder when it is
 * created, and a tap anywhere on a row reports the view and the row's adapter position to it.
 */
package com.galdator.gymworkout.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galdator.gymworkout.Interface.ItemClickListener;
import com.galdator.gymworkout.R;
import com.galdator.gymworkout.model.TrainingModel;

import java.util.List;

public class TrainingAdapter extends RecyclerView.Adapter<TrainingAdapter.ViewHolder> {

    Context context;
    private List<TrainingModel> trainingModelList;
    private ItemClickListener clickListener;

    public TrainingAdapter(Context context, List<TrainingModel> trainingModelList, ItemClickListener clickListener) {
        this.context = context;
        this.trainingModelList = trainingModelList;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The listener goes into the holder so its click handler needs no reference back to the
        // adapter.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_training, parent, false), clickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Glide.with(context).load(trainingModelList.get(position).getTrainingImage()).into(holder.ivGroupIcon);
        holder.txtGroupName.setText(trainingModelList.get(position).getTraining_Name());
    }

    @Override
    public int getItemCount() {
        return trainingModelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView txtGroupName;
        ImageView ivGroupIcon;
        ItemClickListener clickListener;

        public ViewHolder(@NonNull View itemView, ItemClickListener clickListener) {
            super(itemView);
            this.clickListener = clickListener;
            ivGroupIcon = itemView.findViewById(R.id.ivGroupIcon);
            txtGroupName = itemView.findViewById(R.id.txtGroupName);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position comes from getAdapterPosition at click time, so it matches the row
            // after inserts or removals, and it is RecyclerView.NO_POSITION if the row has just
            // been removed.
            clickListener.onClick(view, getAdapterPosition());
        }
    }


}
