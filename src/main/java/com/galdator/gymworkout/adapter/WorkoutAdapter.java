/*
 * Lists workouts with their name, the comma-joined names of their routines read from DBHelper on
 * every bind, and a favourite star, keeping workoutModelList and the database in step on every
 * change. Tapping a star makes that workout the single favourite, and tapping the name reports to
 * SingleCheck. Tapping the icon, when the adapter was created with isFromWork, opens a dialog to
 * rename the workout, change its favourite flag or delete it after a confirmation. Rows are
 * reordered by dragging their handle, which starts a drag on the ItemTouchHelper set through
 * setTouchHelper, while onViewMoved swaps the stored orders of the moved rows.
 */
package com.galdator.gymworkout.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.galdator.gymworkout.Interface.ItemClickListener;
import com.galdator.gymworkout.Interface.SingleCheck;
import com.galdator.gymworkout.R;
import com.galdator.gymworkout.activity.WorkoutPlanActivity;
import com.galdator.gymworkout.helper.DBHelper;
import com.galdator.gymworkout.model.RoutineModel;
import com.galdator.gymworkout.model.WorkoutModel;
import com.galdator.gymworkout.utils.SwipeAndDragHelper;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Arrays;

public class WorkoutAdapter extends RecyclerView.Adapter<WorkoutAdapter.ViewHolder> implements SwipeAndDragHelper.ActionCompletionContract {

    Context context;
    int pos = -1;
    /**
     * When true, each row's view with id view is hidden; set through setDialog.
     */
    boolean isDialog = false;
    /**
     * Scratch list rebuilt on every bind.
     */
    ArrayList<String> routineNames = new ArrayList<>(Arrays.asList());
    private ArrayList<WorkoutModel> workoutModelList;
    private ItemClickListener clickListener;
    private static int sSelected = -1;
    private SingleCheck singleCheck;
    boolean isFromWork;
    private DBHelper dbHelper;
    /**
     * Must be set through setTouchHelper before any drag handle is touched, since the handle's
     * touch listener calls startDrag on it.
     */
    public ItemTouchHelper itemTouchHelper;

    public WorkoutAdapter(Context context, ArrayList<WorkoutModel> workoutModelList, ItemClickListener clickListener, SingleCheck singleCheck, boolean isFromWork) {
        this.context = context;
        this.workoutModelList = workoutModelList;
        this.clickListener = clickListener;
        this.singleCheck = singleCheck;
        this.isFromWork = isFromWork;
        dbHelper = new DBHelper(context);
    }
    /**
     * Rebinds every row, so favourite flags and names changed in the list show on screen.
     */
    public void selectedItem() {
        notifyDataSetChanged();
    }

    /**
     * Only rows bound afterwards pick up the new value; existing rows change after a notify such
     * as selectedItem().
     */
    public void setDialog(boolean isDialog) {
        this.isDialog = isDialog;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_workout, parent, false), clickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each bind queries the database for this workout's routines (not done, in their order)
        // and joins their names, e.g. ["Chest", "Back"] becomes "Chest, Back".
        routineNames = new ArrayList<>();
        for (RoutineModel routine : dbHelper.getRoutine(workoutModelList.get(position).getWk_id())) {
            routineNames.add(routine.getRt_name());
        }
        String joined = TextUtils.join(", ", routineNames);
        holder.txtTitle.setText(workoutModelList.get(position).getWk_name());
        holder.txtList.setText("" + joined);
        // Both branches set the star and the icon colour, so a recycled holder doesn't keep the
        // previous row's favourite look.
        if (workoutModelList.get(position).isFavorites()) {
            holder.ivFavorites.setImageDrawable(context.getResources().getDrawable(R.drawable.on));
            holder.cvIcon.setCardBackgroundColor(context.getResources().getColor(R.color.colorAccent));
        } else {
            holder.ivFavorites.setImageDrawable(context.getResources().getDrawable(R.drawable.off));
            holder.cvIcon.setCardBackgroundColor(context.getResources().getColor(R.color.colorDarkGray));
        }


        if (isDialog) {
            holder.view.setVisibility(View.GONE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
        }
        // Set again on each bind so that it drags the current holder. Starting the drag on
        // ACTION_DOWN lets the handle drag at once without a long press, and returning false
        // leaves the event unconsumed.
        holder.ivSwipe.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    itemTouchHelper.startDrag(holder);
                }
                return false;
            }
        });
    }

    public void setTouchHelper(ItemTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
    }

    @Override
    public int getItemCount() {
        return workoutModelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llName;
        ImageView ivFavorites, ivSwipe;
        TextView txtTitle, txtList;
        ImageView ivIcon;
        CardView cvIcon;
        View view;
        ItemClickListener clickListener;

        public ViewHolder(@NonNull View itemView, ItemClickListener clickListener) {
            super(itemView);
            this.clickListener = clickListener;
            cvIcon = itemView.findViewById(R.id.cvIcon);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtList = itemView.findViewById(R.id.txtList);
            llName = itemView.findViewById(R.id.llName);
            ivFavorites = itemView.findViewById(R.id.ivFavorites);
            ivSwipe = itemView.findViewById(R.id.ivSwipe);
            view = itemView.findViewById(R.id.view);

            // Clears the old favourite before marking this one: clearFavourite stops at the first
            // favourite it finds, so marking first could clear the tapped workout instead when it
            // comes earlier in the list. Both changes are saved, and this listener triggers no
            // redraw itself.
            ivFavorites.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clearFavourite();
                    workoutModelList.get(getAdapterPosition()).setFavorites(true);
                    dbHelper.updateWorkout(workoutModelList.get(getAdapterPosition()));
                    singleCheck.onClick(view, getAdapterPosition());
                }
            });

            // The tapped view is passed along so SingleCheck can tell a name tap from a star tap.
            llName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    singleCheck.onClick(view, getAdapterPosition());
                }
            });
            // Ignored unless the adapter was created with isFromWork true.
            ivIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isFromWork) {
                        updateWorkoutDialog(getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Clears and saves the first favourite found.
     */
    private void clearFavourite() {
        for (int i = 0; i < workoutModelList.size(); i++) {
            if (workoutModelList.get(i).isFavorites()) {
                workoutModelList.get(i).setFavorites(false);
                dbHelper.updateWorkout(workoutModelList.get(i));
                break;
            }
        }
    }

    /**
     * Shows a full-width, centred edit dialog for the workout at itmPos; saving replaces that
     * entry and redraws, and delete hands over to openConfirmDialog.
     */
    private void updateWorkoutDialog(int itmPos) {

        Dialog workout_update_dialog = new Dialog(context);
        workout_update_dialog.setContentView(R.layout.workout_update_dialog);
        workout_update_dialog.setCancelable(true);
        Window window = workout_update_dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            // The transparent window background lets only the dialog layout's own background show.
            workout_update_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        workout_update_dialog.show();

        EditText et_name = workout_update_dialog.findViewById(R.id.et_name);
        SwitchCompat swFav = workout_update_dialog.findViewById(R.id.swShow);
        Button btnDelete = workout_update_dialog.findViewById(R.id.btnDelete);
        Button btnSave = workout_update_dialog.findViewById(R.id.btnSave);
        FloatingActionButton fabClose = workout_update_dialog.findViewById(R.id.fabClose);

        // A one-element array, because the anonymous listener below can't assign to a local
        // variable but can change its element.
        final boolean[] isFav = {workoutModelList.get(itmPos).isFavorites()};
        et_name.setText(workoutModelList.get(itmPos).getWk_name());
        swFav.setChecked(isFav[0]);
        // A workout that is already favourite can't be switched off here; it stops being favourite
        // only when another workout is made favourite.
        if (swFav.isChecked()) {
            swFav.setEnabled(false);
        }
        swFav.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isFav[0] = isChecked;
                } else {
                    isFav[0] = isChecked;
                }
            }
        });


        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank or whitespace-only name is refused with a toast and the dialog stays
                // open; an accepted name is stored untrimmed.
                if ((et_name.getText().toString().trim().isEmpty())) {
                    Toast.makeText(context, "Enter workout name", Toast.LENGTH_SHORT).show();
                } else {
                    // The new model carries the id, the workout's order, the name and favourite flag.
                    WorkoutModel model = new WorkoutModel();
                    model.setWk_id(workoutModelList.get(itmPos).getWk_id());
                    model.setOrder_by(workoutModelList.get(itmPos).getOrder_by());
                    model.setWk_name(et_name.getText().toString());
                    model.setFavorites(isFav[0]);
                    // Keeps a single favourite, as the star does: the old one is cleared first.
                    if (isFav[0]) {
                        clearFavourite();
                    }
                    // Saved before the list entry is replaced; notifyDataSetChanged then redraws
                    // all rows, including one whose star clearFavourite turned off.
                    dbHelper.updateWorkout(model);
                    workoutModelList.set((workoutModelList.indexOf(model)), model);
                    notifyDataSetChanged();
                    // After dismissing, the host is flagged through isUpdate, which needs context
                    // to be a WorkoutPlanActivity.
                    workout_update_dialog.dismiss();
                    ((WorkoutPlanActivity) context).isUpdate = true;
                }

            }
        });


        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is deleted yet: the edit dialog closes, and only the confirmation's Yes
                // removes the workout.
                openConfirmDialog(itmPos);
                workout_update_dialog.dismiss();
            }
        });

        fabClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                workout_update_dialog.dismiss();
            }
        });

    }

    /**
     * Asks before deleting the workout at itmPos; No just cancels the dialog.
     */
    public void openConfirmDialog(int itmPos) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.delete));
        builder.setMessage("Are you sure you want to delete workout?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // The database delete comes first, and the row is removed from the list only when
                // deleteWorkout doesn't return -1.
                if (dbHelper.deleteWorkout(workoutModelList.get(itmPos).getWk_id()) != -1) {
                    if (workoutModelList != null) {
                        workoutModelList.remove(itmPos);
                        notifyDataSetChanged();
                    }
                }
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        AlertDialog mAlertDialog = builder.create();
        mAlertDialog.show();
    }


    /**
     * Swaps the stored orders of the rows at the two positions, each set to the other's position
     * and saved, then moves the entry. E.g. for oldPosition 2 and newPosition 1, row 2 gets order
     * 1 and row 1 gets order 2, both are written, and the entry at 2 is reinserted at 1.
     */
    @Override
    public void onViewMoved(int oldPosition, int newPosition) {

        workoutModelList.get(oldPosition).setOrder_by(newPosition);
        workoutModelList.set(oldPosition, workoutModelList.get(oldPosition));
        dbHelper.updateWorkoutOrder(workoutModelList.get(oldPosition));

        workoutModelList.get(newPosition).setOrder_by(oldPosition);
        workoutModelList.set(newPosition, workoutModelList.get(newPosition));
        dbHelper.updateWorkoutOrder(workoutModelList.get(newPosition));

        // A copy of the moved entry is taken before removal, and notifyItemMoved updates just the
        // moved row instead of rebinding them all.
        WorkoutModel target = new WorkoutModel(workoutModelList.get(oldPosition));
        workoutModelList.remove(oldPosition);
        workoutModelList.add(newPosition, target);
        notifyItemMoved(oldPosition, newPosition);
    }

    /**
     * Rebinds every row; unlike onViewMoved it writes nothing to the list or the database.
     */
    @Override
    public void reallyMoved(int from, int to) {
        notifyDataSetChanged();
    }

    /**
     * Swipes change nothing; the row stays in place.
     */
    @Override
    public void onViewSwiped(int position) {
    }

}
