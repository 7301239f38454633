/*
 * Lists the sets of a cardio routine exercise as numbered rows, where the user edits duration and
 * distance by typing or with plus and minus buttons. Edits go straight into the
 * RoutineExercisesModel objects of the caller's list, as strings. The etWeight field and the wemin
 * and weplus buttons carry the duration, a whole number that the buttons keep between 0 and 999.
 * The etSet field and the semin and seplus buttons carry the distance. Typed text is saved by
 * focus-gated watchers set up once per holder, and the button listeners are replaced on every
 * bind.
 */
package com.galdator.gymworkout.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdator.gymworkout.R;
import com.galdator.gymworkout.model.RoutineExercisesModel;
import com.galdator.gymworkout.utils.AppConstant;

import java.util.ArrayList;

public class SubcardioRoutineAdapter extends RecyclerView.Adapter<SubcardioRoutineAdapter.ViewHolder> {
    Context context;
      ArrayList<RoutineExercisesModel> routineSubModelArrayList;


    public SubcardioRoutineAdapter(Context context, ArrayList<RoutineExercisesModel> routineSubModelArrayList) {
        this.context = context;
        this.routineSubModelArrayList = routineSubModelArrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_cardio_value_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // Set numbers are 1-based, so position 0 shows "1".
        holder.txtsetno.setText(position+1+"");

        // etWeight shows the duration, and etSet shows the distance.
        holder.etWeight.setText(String.valueOf(routineSubModelArrayList.get(position).getDuration()));
        holder.etSet.setText(String.valueOf(routineSubModelArrayList.get(position).getDistance()));
        // The distance controls are hidden only on an exact "0.0" string match, so a stored "0" or
        // "0.00" still shows them. Both branches are needed because a recycled holder keeps its
        // last visibility.
        if(!routineSubModelArrayList.get(position).getDistance().equalsIgnoreCase("0.0")){
            holder.semin.setVisibility(View.VISIBLE);
            holder.seplus.setVisibility(View.VISIBLE);
            holder.lldistance.setVisibility(View.VISIBLE);
        }else {
            holder.semin.setVisibility(View.GONE);
            holder.seplus.setVisibility(View.GONE);
            holder.lldistance.setVisibility(View.GONE);
        }
        // Each view keeps one click listener, so these replace the constructor's. They write to
        // the position captured at this bind.
        holder.wemin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Integer count;
                try {
                    // Duration must be a plain integer: text such as "10.0" or an empty field
                    // makes the button do nothing.
                    count = Integer.parseInt(holder.etWeight.getText().toString());
                } catch (NumberFormatException e) {
                    return;
                }
                // Minus works only above 0, so 1 becomes 0 and 0 stays.
                if (count > 0) {
                    Integer decCount = count - 1;
                    holder.etWeight.setText(String.valueOf(decCount));
                    routineSubModelArrayList.get(position).setDuration(String.valueOf(decCount));
                }
            }
        });
        holder.weplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Integer count;
                try {
                    count = Integer.parseInt(holder.etWeight.getText().toString());
                } catch (NumberFormatException e) {
                    return;
                }
                // Plus works only below 999, so 998 becomes 999 and 999 stays.
                if (count < 999) {
                    Integer incCount = count + 1;
                    holder.etWeight.setText(String.valueOf(incCount));
                    routineSubModelArrayList.get(position).setDuration(String.valueOf(incCount));
                }
            }
        });

        holder.semin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                double count = AppConstant.parseDouble(holder.etSet.getText().toString());
                // Distance is stepped by 1 between 1 and 99 and stored the way String.valueOf(double)
                // writes it, such as "4.5". Because that is not "0.0", the distance controls stay
                // visible after a rebind.
                if (count > 1) {
                    double decCount = count - 1;
                    holder.etSet.setText(String.valueOf(decCount));
                    routineSubModelArrayList.get(position).setDistance(String.valueOf(decCount));
                }
            }
        });
        holder.seplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                double count = AppConstant.parseDouble(holder.etSet.getText().toString());
                // The bound is checked before adding, so 98.5 becomes 99.5.
                if (count < 99) {
                    double incCount = count + 1;
                    holder.etSet.setText(String.valueOf(incCount));
                    routineSubModelArrayList.get(position).setDistance(String.valueOf(incCount));
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return routineSubModelArrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        EditText  etWeight,etSet;
        ImageView wemin, weplus, semin, seplus;
        TextView txtsetno;
        /**
         * Wraps the distance row, which is shown or hidden together with the semin and seplus
         * buttons.
         */
        LinearLayout lldistance;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            wemin = itemView.findViewById(R.id.wemin);
            weplus = itemView.findViewById(R.id.weplus);
            etWeight = itemView.findViewById(R.id.etWeight);
            txtsetno = itemView.findViewById(R.id.txtSetnew);
            lldistance = itemView.findViewById(R.id.lldistance);
            etSet = itemView.findViewById(R.id.etSet);
            semin = itemView.findViewById(R.id.semin);
            seplus = itemView.findViewById(R.id.seplus);

            // Does nothing, and it is replaced at every bind by the duration-minus listener in
            // onBindViewHolder.
            wemin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            etWeight.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Only edits made while the field has focus are saved, so the setText calls
                    // made at bind on an unfocused field are not written back.
                    if (etWeight.hasFocus()) {
                        Integer count = 0;
                        try {
                            count = Integer.parseInt(s.toString());
                        } catch (NumberFormatException e) {
                            // empty or partial input is ignored until a valid number is typed
                            return;
                        }
                        // Saved as a whole-number string, such as "15".
                        routineSubModelArrayList.get(getAdapterPosition()).setDuration(String.valueOf(count));
                    }
                }
            });
            etSet.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Only text set while the field has focus is saved. It is stored the way
                    // String.valueOf(double) writes it, so a rebound "3.5" stays 3.5, and typed
                    // distances are not held to the 1 to 99 range the buttons keep.
                    if (etSet.hasFocus()) {
                        double count = 0;
                        count = AppConstant.parseDouble(s.toString());
                        routineSubModelArrayList.get(getAdapterPosition()).setDistance(String.valueOf(count));
                    }
                }
            });
            // Replaced on every bind by the double-based distance listeners in onBindViewHolder,
            // so these whole-number versions do not stay in effect once a row is bound.
            semin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int count = AppConstant.parseInteger(etSet.getText().toString());
                    if (count > 1) {
                        int decCount = count - 1;
                        etSet.setText(String.valueOf(decCount));
                        routineSubModelArrayList.get(getAdapterPosition()).setDistance(String.valueOf(decCount));
                    }
                }
            });
            seplus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int count = AppConstant.parseInteger(etSet.getText().toString());
                    if (count < 99) {
                        int incCount = count + 1;
                        etSet.setText(String.valueOf(incCount));
                        routineSubModelArrayList.get(getAdapterPosition()).setDistance(String.valueOf(incCount));
                    }

                }
            });
        }
    }
}
