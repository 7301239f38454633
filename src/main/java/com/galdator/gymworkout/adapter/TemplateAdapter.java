/*
 * Shows one item_template cell per asset file name in list and loads each image with Glide from
 * the asset path. A click hands the cell's adapter position to the Senddata callback, which can
 * use it to index the same array.
 */
package com.galdator.gymworkout.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galdator.gymworkout.Interface.Senddata;
import com.galdator.gymworkout.R;
import com.galdator.gymworkout.utils.AppConstant;

/**
 * Grid of the template images in the "images" asset folder. A tap passes the position to
 * senddata.
 */
public class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.ViewHolder> {

    Context context;
    /**
     * Bare file names; the asset prefix is added only when loading.
     */
    private String[] list;
    private Senddata senddata;

    public TemplateAdapter(Context context, String[] list, Senddata senddata) {
        this.context = context;
        this.list = list;
        this.senddata = senddata;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_template, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The full path is ASSEST_PATH followed by the file name. Glide loads it asynchronously,
        // and a new load into a recycled ImageView replaces the request that view had before.
        Glide.with(context).load(AppConstant.ASSEST_PATH + list[position]).into(holder.ivTemplate);
    }

    @Override
    public int getItemCount() {
        // list stays null when the asset folder could not be listed.
        return list == null ? 0 : list.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivTemplate;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivTemplate = itemView.findViewById(R.id.ivTemplate);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the adapter position read at the moment of the click, which indexes
                    // list for this cell.
                    senddata.sendPos(getAdapterPosition());
                }
            });
        }
    }
}
