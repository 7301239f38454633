/*
 * Binds each RoutineModel in the shared list to an item_day cell, labelled through
 * AppConstant.getLabelName and coloured by the model's selected flag. The selection lives only in
 * those flags. A click rewrites every flag in the list and then calls the SendPosition callback,
 * and a cell changes colour only when it is bound again.
 */
package com.galdator.gymworkout.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdator.gymworkout.Interface.SendPosition;
import com.galdator.gymworkout.R;
import com.galdator.gymworkout.model.RoutineModel;
import com.galdator.gymworkout.utils.AppConstant;

import java.util.ArrayList;

/**
 * Single-select grid of the routine days from AppConstant.getDays(). A tap moves the selection
 * to the tapped day and reports it with sendPos(position, 2); the host stores it and notifies.
 */
public class DaysAdapter extends RecyclerView.Adapter<DaysAdapter.ViewHolder> {

    Context context;
    /**
     * Held by reference, so the selected flags set in the click handler change the caller's models
     * directly.
     */
    private ArrayList<RoutineModel> daysList;
    private SendPosition sendPosition;

    public DaysAdapter(Context context, ArrayList<RoutineModel> daysList, SendPosition sendPosition) {
        this.context = context;
        this.daysList = daysList;
        this.sendPosition = sendPosition;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_day, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.txtDay.setText(AppConstant.getLabelName(daysList.get(position).getName()));
        // Both branches set both colours because holders are recycled and would otherwise keep the
        // colours of an earlier day.
        if (daysList.get(position).isSelected()) {
            holder.txtDay.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
            holder.txtDay.setTextColor(context.getResources().getColor(R.color.colorWhite));
        } else {
            holder.txtDay.setBackgroundColor(context.getResources().getColor(R.color.colorGray));
            holder.txtDay.setTextColor(context.getResources().getColor(R.color.colorBlack));
        }
    }

    @Override
    public int getItemCount() {
        return daysList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtDay;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtDay = itemView.findViewById(R.id.txtDay);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, so it matches the current list
                    // even after items moved.
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder is being removed or its position is not known
                    // yet; such a click is ignored.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Clears every other flag, so at most one day is selected. For example,
                    // tapping index 3 of 7 leaves only index 3 true and indexes 0–2 and 4–6 false.
                    for (int i = 0; i < daysList.size(); i++) {
                        daysList.get(i).setSelected(i == position);
                    }
                    // Nothing is redrawn here; the new colours appear only after the adapter is
                    // rebound.
                    sendPosition.sendPos(position, 2);
                }
            });
        }
    }
}
