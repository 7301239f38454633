/*
 * Lists the logged sets of one workout history as rows that can be picked for editing. Each row
 * shows a set number, two value columns and a time of day. onBindViewHolder picks the value
 * columns from the entry's distance and highlights the selected row. A row tap marks that entry as
 * the only selected one in the shared list, then hands the whole list and the position to
 * ItemClickListener.onUpdate. The adapter holds the caller's list by reference, so selection flags
 * written here are seen by the caller and by later binds.
 */
package com.galdator.gymworkout.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdator.gymworkout.Interface.ItemClickListener;
import com.galdator.gymworkout.R;
import com.galdator.gymworkout.utils.AppConstant;
import com.galdator.gymworkout.model.WorkoutDetailModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EditDataAdapter extends RecyclerView.Adapter<EditDataAdapter.ViewHolder> {

    public static int clickedpos = -1;
    Context context;
    List<View> itemViewList = new ArrayList<>();
    ItemClickListener itemClickListener;
    private ArrayList<WorkoutDetailModel> historylist;

    public EditDataAdapter(Context context, ArrayList<WorkoutDetailModel> historylist, ItemClickListener itemClickListener) {
        this.context = context;
        this.historylist = historylist;
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_edit_record, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Both branches set the background because row views are recycled. Resource 0 removes a
        // highlight that a reused view may still carry from another entry.
        if (!historylist.get(position).isIsselected()) {
            holder.lllayout.setBackgroundResource(0);
        } else {
            holder.lllayout.setBackgroundResource(R.drawable.history_bkg);
        }
        // Cardio entries (non-zero distance) show duration and distance instead of weight and reps
        if (!historylist.get(position).getDistance().equals("0")) {
            // The set number is the row index plus one, so row 0 shows "1". Distance is compared
            // as text, so only the exact string "0" picks the weight and reps layout. For example,
            // a distance of "5" puts the duration in the weight column and "5" in the reps column.
            // The distance must not be null.
            holder.txtset.setText("" + (position + 1));
            holder.txtweight.setText("" + historylist.get(position).getDuration());
            holder.txtreps.setText("" + historylist.get(position).getDistance());
            holder.txttime.setText("" + time(historylist.get(position).getTime()));

        } else {
            holder.txtset.setText("" + (position + 1));
            holder.txtweight.setText("" + historylist.get(position).getWeight());
            holder.txtreps.setText("" + historylist.get(position).getReps());
            holder.txttime.setText("" + time(historylist.get(position).getTime()));


        }
    }

    @Override
    public int getItemCount() {
        return historylist.size();
    }

    /**
     * Formats with the clock chosen in Unit System, such as "07:05 PM" or "19:05", in the device's
     * default time zone and locale. Calendar reads the argument as epoch milliseconds.
     */
    public String time(long timestamp) {

        String mTime = "";
        SimpleDateFormat format = new SimpleDateFormat(AppConstant.getTimePattern(context));

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);



        mTime = format.format(cal.getTimeInMillis());
        return mTime;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txttime;
        TextView txtset;
        TextView txtweight;
        TextView txtreps;
        LinearLayout lllayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            txttime = itemView.findViewById(R.id.Txt_time);
            txtset = itemView.findViewById(R.id.Txt_set);
            txtweight = itemView.findViewById(R.id.Txt_weight);
            txtreps = itemView.findViewById(R.id.Txt_reps);
            lllayout = itemView.findViewById(R.id.lllayout);
            lllayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing every entry first keeps at most one entry selected, so after a tap
                    // only the tapped entry is marked.
                    for (int i = 0; i < historylist.size(); i++) {
                        historylist.get(i).setIsselected(false);
                    }
                    if (!historylist.get(getAdapterPosition()).isIsselected()) {
                        historylist.get(getAdapterPosition()).setIsselected(true);


                    } else {

                        historylist.get(getAdapterPosition()).setIsselected(false);
                    }

                    // No notify call is made here, so the new highlight appears only when the rows
                    // are rebound. The listener gets the same list instance, with its flags
                    // already changed.
                    itemClickListener.onUpdate(historylist, getAdapterPosition());
                }


            });

        }
    }
}
