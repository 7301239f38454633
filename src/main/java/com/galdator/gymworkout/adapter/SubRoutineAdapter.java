/*
 * Lists the sets of one routine exercise as numbered rows, where the user edits weight and reps by
 * typing or with plus and minus buttons. Every change is written straight into the
 * RoutineExercisesModel objects of the list passed in, as strings, so the caller reads the edits
 * back from that same list. Weight steps by 2.5 and reps by 1. Typed text is saved by focus-gated
 * watchers set up once per holder, and the button listeners are set again on every bind.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdator.gymworkout.R;
import com.galdator.gymworkout.model.RoutineExercisesModel;
import com.galdator.gymworkout.utils.AppConstant;

import java.util.ArrayList;

public class SubRoutineAdapter extends RecyclerView.Adapter<SubRoutineAdapter.ViewHolder> {
    Context context;
      /**
       * Held by reference, so every edit here lands in the caller's list.
       */
      ArrayList<RoutineExercisesModel> routineSubModelArrayList;


    public SubRoutineAdapter(Context context, ArrayList<RoutineExercisesModel> routineSubModelArrayList) {
        this.context = context;
        this.routineSubModelArrayList = routineSubModelArrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_routine_value_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // Set numbers are 1-based, so position 0 shows "1".
        holder.txtsetno.setText(position+1+"");

        holder.etWeight.setText(String.valueOf(routineSubModelArrayList.get(position).getTotalWeight()));
        // etSet carries the reps value, not a set count.
        holder.etSet.setText(String.valueOf(routineSubModelArrayList.get(position).getTotalReps()));

        // Each view keeps one click listener, so these replace the ones set in the ViewHolder
        // constructor. They use the position captured at this bind rather than getAdapterPosition.
        holder.wemin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                double count = AppConstant.parseDouble(holder.etWeight.getText().toString());
                // Lowers weight only while it is above 2.5, and the check is made before
                // subtracting: 5.0 becomes 2.5, 2.5 stays, and 3.0 becomes 0.5.
                if (count > 2.5) {
                    double decCount = count - 2.5;
                    holder.etWeight.setText(String.valueOf(decCount));
                    routineSubModelArrayList.get(position).setTotalWeight(String.valueOf(decCount));
                }
            }
        });
        holder.weplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                double count = AppConstant.parseDouble(holder.etWeight.getText().toString());
                // The bound is checked before adding, so 998.0 still becomes 1000.5, and only
                // values of 999 or more are left unchanged.
                if (count < 999) {
                    double incCount = count + 2.5;
                    holder.etWeight.setText(String.valueOf(incCount));
                    routineSubModelArrayList.get(position).setTotalWeight(String.valueOf(incCount));
                }
            }
        });

        holder.semin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int count = AppConstant.parseInteger(holder.etSet.getText().toString());
                // The reps buttons act only between 1 and 99: minus works above 1, so 2 becomes 1
                // and 1 stays, while plus works below 99.
                if (count > 1) {
                    int decCount = count - 1;
                    holder.etSet.setText(String.valueOf(decCount));
                    routineSubModelArrayList.get(position).setTotalReps(String.valueOf(decCount));
                }
            }
        });
        holder.seplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int count = AppConstant.parseInteger(holder.etSet.getText().toString());
                if (count < 99) {
                    int incCount = count + 1;
                    holder.etSet.setText(String.valueOf(incCount));
                    routineSubModelArrayList.get(position).setTotalReps(String.valueOf(incCount));
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return routineSubModelArrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        EditText etSet, etWeight;
        ImageView wemin, weplus, semin, seplus;
        TextView txtsetno;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            wemin = itemView.findViewById(R.id.wemin);
            weplus = itemView.findViewById(R.id.weplus);
            semin = itemView.findViewById(R.id.semin);
            etWeight = itemView.findViewById(R.id.etWeight);
            etSet = itemView.findViewById(R.id.etSet);
            txtsetno = itemView.findViewById(R.id.txtSetnew);

            seplus = itemView.findViewById(R.id.seplus);

            // Does nothing, and it is replaced at every bind by the weight-minus listener in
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
                    // made at bind on an unfocused field are not written back. The value is saved
                    // in String.valueOf(double) form, so a whole number gains ".0".
                    if (etWeight.hasFocus()) {
                        double count = 0;
                        count = AppConstant.parseDouble(s.toString());
                        routineSubModelArrayList.get(getAdapterPosition()).setTotalWeight(String.valueOf(count));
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
                    // Same focus gate as weight, but reps are saved as a whole-number string from
                    // AppConstant.parseInteger.
                    if (etSet.hasFocus()) {
                        int count = 0;
                        count = AppConstant.parseInteger(s.toString());
                        routineSubModelArrayList.get(getAdapterPosition()).setTotalReps(String.valueOf(count));
                    }
                }
            });
            // Replaced on every bind by the listeners in onBindViewHolder, which apply the same
            // step and bounds but use the bind-time position.
            semin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int count = AppConstant.parseInteger(etSet.getText().toString());
                    if (count > 1) {
                        int decCount = count - 1;
                        etSet.setText(String.valueOf(decCount));
                        routineSubModelArrayList.get(getAdapterPosition()).setTotalReps(String.valueOf(decCount));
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
                        routineSubModelArrayList.get(getAdapterPosition()).setTotalReps(String.valueOf(incCount));
                    }

                }
            });
        }
    }
}
