/*
 * Binds each Body in the given list to a row with its colour, icon, name, latest value and date,
 * and forwards row and history-icon taps to the Senddatabody host without changing the data
 * itself. The list belongs to the caller, so after changing its values the caller has to notify
 * this adapter for the rows to redraw.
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

import com.galdator.gymworkout.Interface.Senddatabody;
import com.galdator.gymworkout.R;
import com.galdator.gymworkout.model.Body;
import com.galdator.gymworkout.utils.AppConstant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Rows of the body data tabs. Tapping a row asks the host to open the add-value dialog; the
 * history icon asks it to open that part's history.
 */
public class BodyAdapter extends RecyclerView.Adapter<BodyAdapter.ViewHolder> {
    Context context;
    ArrayList<Body> bodyArrayList;
    Senddatabody senddatabody;

    public BodyAdapter(Context context, ArrayList<Body> bodyArrayList, Senddatabody senddatabody) {
        this.context = context;
        this.bodyArrayList = bodyArrayList;
        this.senddatabody = senddatabody;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_body, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Body body = bodyArrayList.get(position);
        // getColor holds a colour resource id, not a colour value; it is turned into a colour here
        // through the resources.
        holder.viewColor.setBackgroundColor(context.getResources().getColor(body.getColor()));
        holder.imgBody.setImageResource(body.getImage());
        holder.txtName.setText(body.getExercisename());
        // The value is printed as String.valueOf gives it, with no unit and no rounding.
        holder.txtValue.setText(String.valueOf(body.getValue()));
        // A report date of 0 means nothing is stored for this part yet.
        holder.txtDate.setText(body.getReport_date() == 0 ? "" : AppConstant.getFormattedDate(body.getReport_date(), new SimpleDateFormat(AppConstant.getDatePattern(context))));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the holder's current position, not the position at bind time, which can be
                // NO_POSITION (-1) while the row is being removed; the value and date sent are the
                // ones captured when the row was bound.
                senddatabody.sendPos(holder.getAdapterPosition(), body.getValue(), body.getReport_date());
            }
        });
        holder.imgHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the part's name with the position; what opens is up to the host.
                senddatabody.openActivty(holder.getAdapterPosition(), body.getExercisename());
            }
        });
    }

    @Override
    public int getItemCount() {
        return bodyArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View viewColor;
        ImageView imgBody, imgHistory;
        TextView txtName, txtValue, txtDate;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            viewColor = itemView.findViewById(R.id.viewColor);
            imgBody = itemView.findViewById(R.id.imgBody);
            imgHistory = itemView.findViewById(R.id.imgHistory);
            txtName = itemView.findViewById(R.id.txtName);
            txtValue = itemView.findViewById(R.id.txtValue);
            txtDate = itemView.findViewById(R.id.txtDate);
        }
    }
}
