/*
 * Lists exercise groups, each with a bundled image and a name, for ExerciseActivity. A tap on the
 * image passes the row position to Senddata.sendPos. A tap on the name opens a rename dialog,
 * unless the activity is selecting exercises. Saving the dialog writes the new name through
 * DBHelper.updateGroup, and only if that succeeds are the model and that one row updated.
 */
package com.galdator.gymworkout.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galdator.gymworkout.Interface.Senddata;
import com.galdator.gymworkout.R;
import com.galdator.gymworkout.activity.ExerciseActivity;
import com.galdator.gymworkout.helper.DBHelper;
import com.galdator.gymworkout.model.ExercisesGroup;
import com.galdator.gymworkout.utils.AppConstant;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class ExercisesGroupAdapter extends RecyclerView.Adapter<ExercisesGroupAdapter.ViewHolder> {

    Context context;
    private ArrayList<ExercisesGroup> exercisesGroupList;
    private Senddata senddata;
    private DBHelper dbHelper;


    public ExercisesGroupAdapter(Context context, ArrayList<ExercisesGroup> exercisesGroupList, Senddata senddata) {
        this.context = context;
        this.exercisesGroupList = exercisesGroupList;
        this.senddata = senddata;
        dbHelper = new DBHelper(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.exercises_group, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ExercisesGroup exercisesGroup = exercisesGroupList.get(position);
        // Group images always come from the bundled assets: the asset path prefix is joined with
        // the group's image file name.
        Glide.with(context).load(AppConstant.ASSEST_PATH + exercisesGroup.getImageName())
                .into(holder.imageView);
        holder.txtName.setText(exercisesGroup.getName());
    }

    @Override
    public int getItemCount() {
        return exercisesGroupList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView txtName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            txtName = itemView.findViewById(R.id.txtName);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    senddata.sendPos(getAdapterPosition());
                }
            });
            txtName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDialog(getAdapterPosition());
                }
            });
        }
    }

    // Shows the rename dialog for a group, unless the activity is in exercise selection mode
    private void openDialog(final int position) {
        // The context must be an ExerciseActivity for this cast. In selection mode a tap on the
        // name does nothing.
        if (!((ExerciseActivity) context).isSelectExercise) {
            final Dialog dialog = new Dialog((context));
            dialog.setContentView(R.layout.rename_dialog);
            dialog.setCancelable(true);

            Window window = dialog.getWindow();
            if (window != null) {
                // The dialog is full width, wrapped in height and centered. The transparent window
                // background lets the dialog layout's own background show.
                window.setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                window.setGravity(Gravity.CENTER);

                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            dialog.show();

            // The views are looked up in the dialog's content view, which was set from
            // rename_dialog above.
            final EditText et_name = dialog.findViewById(R.id.et_name);
            FloatingActionButton fabCancel = dialog.findViewById(R.id.fabCancel);
            TextView btnSave = dialog.findViewById(R.id.btnSave);
            // The field starts with the current name, so saving without edits writes the same name
            // back.
            et_name.setText(exercisesGroupList.get(position).getName());

            fabCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            btnSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position was fixed when the dialog opened. The text is passed exactly as
                    // typed, including an empty string.
                    updateData(position, et_name.getText().toString());
                    dialog.dismiss();
                }
            });
        }
    }

    private void updateData(int position, String name) {
        // If updateGroup reports failure, neither the model nor the row changes, and the old name
        // stays on screen.
        if (dbHelper.updateGroup(exercisesGroupList.get(position).getId(), name)) {
            exercisesGroupList.get(position).setName(name);
            notifyItemChanged(position);
        }
    }
}
