/*
 * Treats each RoutineModel in the list as one colour: its name is parsed as the colour and its
 * selected flag decides whether the tick shows. A tap rewrites the selected flags across the whole
 * list, then reports the position. The adapter does not redraw itself after a tap, so the host's
 * sendPos handler has to notify it for the tick to move on screen.
 */
package com.galdator.gymworkout.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galdator.gymworkout.Interface.SendPosition;
import com.galdator.gymworkout.R;
import com.galdator.gymworkout.model.RoutineModel;

import java.util.ArrayList;

/**
 * Single-select grid of the routine colours from AppConstant.getColors(), each name a "#rrggbb"
 * code. A tap moves the tick to the tapped colour and reports it with sendPos(position, 1).
 */
public class ColorsAdapter extends RecyclerView.Adapter<ColorsAdapter.ViewHolder> {

    Context context;
    private ArrayList<RoutineModel> colorList;
    private SendPosition sendPosition;

    public ColorsAdapter(Context context, ArrayList<RoutineModel> colorList, SendPosition sendPosition) {
        this.context = context;
        this.colorList = colorList;
        this.sendPosition = sendPosition;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_color, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so every
        // name in the list must be a valid colour code such as #ff5722.
        holder.cvColor.setCardBackgroundColor(Color.parseColor(colorList.get(position).getName()));
        // INVISIBLE rather than GONE keeps the card the same size whether or not the tick shows.
        holder.ivCheck.setVisibility(colorList.get(position).isSelected() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return colorList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CardView cvColor;
        ImageView ivCheck;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cvColor = itemView.findViewById(R.id.cvColor);
            ivCheck = itemView.findViewById(R.id.ivCheck);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION comes during a layout change or removal; ignoring that tap
                    // avoids indexing the list with -1.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Sets every flag, so exactly one colour stays selected; e.g. a tap at 2 in a
                    // list of 5 leaves only item 2 true.
                    for (int i = 0; i < colorList.size(); i++) {
                        colorList.get(i).setSelected(i == position);
                    }
                    // The second argument is always 1 here; the host tells colours apart by the
                    // position alone.
                    sendPosition.sendPos(position, 1);
                }
            });
        }
    }
}
