/*
 * Shows exercises with an image, a name and a favorite heart, filterable by name. Rows react to
 * whether the host ExercisesListActivity is picking exercises for a routine. Two lists are kept:
 * the full list, set by the constructor or setExercisesModelList, and the filtered list that rows
 * are bound from and clicks index into. They start as the same object, and the filter replaces the
 * second. The activity's isSelect flag switches hearts and checkmarks, its exercisesModelsSelect
 * list decides the gray background, and tapping a heart flips the favorite flag and saves it
 * through DBHelper.
 */
package com.galdator.gymworkout.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galdator.gymworkout.Interface.ItemClickListener;
import com.galdator.gymworkout.R;
import com.galdator.gymworkout.activity.ExercisesListActivity;
import com.galdator.gymworkout.helper.DBHelper;
import com.galdator.gymworkout.model.ExercisesModel;
import com.galdator.gymworkout.utils.AppConstant;
import com.galdator.gymworkout.utils.RoutineExeriseListData;

import java.util.ArrayList;
import java.util.List;

public class ExerciseAdapter extends RecyclerView.Adapter<ExerciseAdapter.ViewHolder> implements Filterable {
    Context context;

    private DBHelper dbHelper;
    private List<ExercisesModel> exercisesModelList;
    private ItemClickListener clickListener;
    public List<ExercisesModel> exercisesModelListFiltered;


    /**
     * The context must be an ExercisesListActivity, because binding and the view holder cast it to
     * read its selection state.
     */
    public ExerciseAdapter(Context context, List<ExercisesModel> exercisesModelList, ItemClickListener clickListener) {
        this.context = context;
        this.exercisesModelList = exercisesModelList;
        this.exercisesModelListFiltered = exercisesModelList;
        this.clickListener = clickListener;
        dbHelper = new DBHelper(context);
    }

    /**
     * Only the full list is replaced. Rows keep showing the old filtered list until the filter
     * runs again and publishes a new one.
     */
    public void setExercisesModelList(List<ExercisesModel> exercisesModelList) {
        this.exercisesModelList = exercisesModelList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_exercise, parent, false), clickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ExercisesModel model = exercisesModelListFiltered.get(position);
        // Custom images are stored in the app's image folder; bundled ones are asset paths
        if (!model.getTitleImage().isEmpty()) {
            if (!model.getTitleImage().contains(AppConstant.ASSEST_PATH)) {
                Glide.with(context).load(AppConstant.getDbImagePath(context, model.getTitleImage()))
                        .into(holder.ivExImage);
            } else {
                Glide.with(context).load(model.getTitleImage()).into(holder.ivExImage);

            }
        } else {
            // An empty title image falls back to the model's default preview image.
            Glide.with(context).load(model.getDefaultPriviewImage()).into(holder.ivExImage);


        }
        holder.txtName.setText(model.getEX_Name());
        // Outside selection mode each heart is shown filled or outlined. In selection mode only
        // favorites get a filled heart, and the rest are hidden.
        if (!((ExercisesListActivity) context).isSelect) {
            if (model.isFavorites()) {
                holder.ivFav.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorite));
            } else {
                holder.ivFav.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorite_border));
            }
        } else {
            if (model.isFavorites()) {
                holder.ivFav.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorite));
                holder.ivFav.setVisibility(View.VISIBLE);
            } else {
                holder.ivFav.setVisibility(View.GONE);
            }
        }

        // contains relies on ExercisesModel equality. A null selection list leaves every row
        // white.
        if (((ExercisesListActivity) context).exercisesModelsSelect != null
                && ((ExercisesListActivity) context).exercisesModelsSelect.contains(model)) {

            holder.rlMain.setBackgroundColor(context.getResources().getColor(R.color.colorGray));
        } else {
            holder.rlMain.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));

        }

        // The checkmark is updated only in selection mode. Otherwise its visibility stays as the
        // layout or an earlier bind left it.
        if (((ExercisesListActivity) context).isSelect) {
            if (RoutineExeriseListData.getRoutineExercisesModelArrayList().contains(model)) {
                holder.checked.setVisibility(View.VISIBLE);
            } else {
                holder.checked.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemCount() {
        return exercisesModelListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Case-insensitive substring match on the name, so "pre" matches "Bench Press". An
                // empty keyword shows the full list again.
                // The result goes only into FilterResults here, on the filter's worker thread;
                // publishResults swaps it into the list the rows are bound from.
                String enteredKeyword = constraint.toString();
                List<ExercisesModel> listFiltered;
                if (enteredKeyword.isEmpty()) {
                    // The full list itself is returned, not a copy, so afterwards both fields
                    // point at the same list again.
                    listFiltered = exercisesModelList;
                } else {
                    List<ExercisesModel> filteredList = new ArrayList<>();
                    for (ExercisesModel model : exercisesModelList) {
                        if (model.getEX_Name().toLowerCase().contains(enteredKeyword.toLowerCase())) {
                            // Matched models are the same objects as in the full list, so a
                            // favorite flag changed through the filtered list also shows in the
                            // full list.
                            filteredList.add(model);
                        }
                    }
                    listFiltered = filteredList;
                }
                FilterResults results = new FilterResults();
                results.values = listFiltered;

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                exercisesModelListFiltered = (ArrayList<ExercisesModel>) results.values;
                // The whole list is refreshed because row count and order can change freely
                // between filter runs.
                notifyDataSetChanged();
            }
        };
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtName, txtGrup;
        LinearLayout llName;
        ImageView ivExImage, ivFav;
        RelativeLayout rlMain;
        ImageView checked;
        ItemClickListener clickListener;

        public ViewHolder(@NonNull View itemView, ItemClickListener clickListener) {
            super(itemView);
            this.clickListener = clickListener;
            llName = itemView.findViewById(R.id.llName);
            ivExImage = itemView.findViewById(R.id.ivExImage);
            ivFav = itemView.findViewById(R.id.ivFav);
            txtName = itemView.findViewById(R.id.txtName);
            txtGrup = itemView.findViewById(R.id.txtGrup);
            rlMain = itemView.findViewById(R.id.rlMain);
            checked = itemView.findViewById(R.id.checked);
            // Favorites can only be toggled outside of selection mode
            if (!((ExercisesListActivity) context).isSelect) {
                // isSelect is read once, when the holder is created, so a holder made outside
                // selection mode keeps this listener for as long as it lives.
                ivFav.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getAdapterPosition indexes the filtered list, matching what
                        // onBindViewHolder drew in this row. The flag is changed on the model
                        // before updateExercise saves it.
                        if (exercisesModelListFiltered.get(getAdapterPosition()).isFavorites()) {
                            ivFav.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorite_border));
                            exercisesModelListFiltered.get(getAdapterPosition()).setFavorites(false);
                            dbHelper.updateExercise(exercisesModelListFiltered.get(getAdapterPosition()));
                        } else {
                            ivFav.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorite));
                            exercisesModelListFiltered.get(getAdapterPosition()).setFavorites(true);
                            dbHelper.updateExercise(exercisesModelListFiltered.get(getAdapterPosition()));
                        }
                        // The icon was already swapped above; rebinding redraws the rows from the
                        // models' current flags.
                        notifyDataSetChanged();
                    }
                });


            }

            llName.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View clickedView) {
                    // The position indexes exercisesModelListFiltered. For example, if the keyword
                    // "pre" leaves only Bench Press, a tap on the first row passes 0, even if
                    // Bench Press is far down the full list.
                    clickListener.onClick(clickedView, getAdapterPosition());
                }
            });
        }
    }

}
