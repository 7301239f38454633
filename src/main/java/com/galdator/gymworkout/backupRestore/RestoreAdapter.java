/*
 * Binds each RestoreRowModel to an item_restore row showing its title, date and size strings as
 * stored in the model. Clicks go to one OnRecyclerItemClick with the row's current adapter
 * position and a type constant from AppConstant. The caller decides what each type does with the
 * row at that position.
 */
package com.galdator.gymworkout.backupRestore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdator.gymworkout.OnRecyclerItemClick;
import com.galdator.gymworkout.R;
import com.galdator.gymworkout.utils.AppConstant;

import java.util.ArrayList;

/**
 * Backup rows with name, date and size. A row tap reports CLICK_TYPE_ROW (restore) and the delete
 * icon CLICK_TYPE_BTN (delete). The list is held by reference, so the screens change it and
 * notify.
 */
public class RestoreAdapter extends RecyclerView.Adapter<RestoreAdapter.ViewHolder> {

    private Context context;
    /**
     * Same list object the screens edit, so an added or removed backup shows only after they
     * notify the adapter.
     */
    private ArrayList<RestoreRowModel> arrayList;
    private OnRecyclerItemClick onRecyclerItemClick;

    public RestoreAdapter(Context context, ArrayList<RestoreRowModel> arrayList, OnRecyclerItemClick onRecyclerItemClick) {
        this.context = context;
        this.arrayList = arrayList;
        this.onRecyclerItemClick = onRecyclerItemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_restore, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The date and size are already display strings; the adapter does no formatting.
        RestoreRowModel rowModel = arrayList.get(position);
        holder.txtTitle.setText(rowModel.getTitle());
        holder.txtDate.setText(rowModel.getDateModified());
        holder.txtSize.setText(rowModel.getSize());
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle, txtDate, txtSize;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtSize = itemView.findViewById(R.id.txtSize);

            // Listener on the whole row reports CLICK_TYPE_ROW.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRecyclerItemClick.onClick(getAdapterPosition(), AppConstant.CLICK_TYPE_ROW);
                }
            });
            // The delete icon has its own listener, so a tap on it is handled by the icon and does
            // not also fire the row listener.
            itemView.findViewById(R.id.imgDelete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Position is read at tap time, so it follows inserts and removals made since
                    // binding.
                    onRecyclerItemClick.onClick(getAdapterPosition(), AppConstant.CLICK_TYPE_BTN);
                }
            });
        }
    }
}
