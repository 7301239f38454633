/*
 * Lists routines as rows with a coloured icon, a label and a title, and lets the user reorder them
 * by dragging a handle. A touch on the handle asks the ItemTouchHelper given to setTouchHelper to
 * start a drag. Each onViewMoved step writes the new order_by values through
 * DBHelper.updateRoutineOrder and moves the row in the list; reallyMoved and onViewSwiped then
 * rebind every row. In dialog mode the separator is hidden on the last row. Outside dialog mode
 * the context must be a RoutineActivity, and rows in its multiselect_list are drawn gray. A tap on
 * the icon goes to the ItemClickListener; row taps and long presses go to the
 * ItemLongClickListener.
 */
package com.galdator.gymworkout.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.galdator.gymworkout.Interface.ItemClickListener;
import com.galdator.gymworkout.Interface.ItemLongClickListener;
import com.galdator.gymworkout.R;
import com.galdator.gymworkout.activity.RoutineActivity;
import com.galdator.gymworkout.fragment.HomeFragment;
import com.galdator.gymworkout.helper.DBHelper;
import com.galdator.gymworkout.model.RoutineModel;
import com.galdator.gymworkout.utils.AppConstant;
import com.galdator.gymworkout.utils.SwipeAndDragHelper;

import java.util.ArrayList;

public class RoutineAdapter extends RecyclerView.Adapter<RoutineAdapter.ViewHolder> implements SwipeAndDragHelper.ActionCompletionContract {
    Context context;
    private ArrayList<RoutineModel> routineModelList;
    ItemClickListener clickListener;
    private ItemLongClickListener itemLongClickListener;
    public ItemTouchHelper itemTouchHelper;
    DBHelper dbHelper;
    private boolean isDialog = false;
    public ArrayList<RoutineModel> selected_List;
    HomeFragment fragment;
    private boolean isFromWorkout;

    public void setFromWorkout(boolean fromWorkout) {
        isFromWorkout = fromWorkout;
    }

    public void setDialog(boolean dialog) {
        isDialog = dialog;
    }

    /**
     * The list is kept by reference, not copied: drag moves change the caller's list in place.
     */
    public RoutineAdapter(Context context, ArrayList<RoutineModel> routineModelList, ItemLongClickListener itemLongClickListener, ItemClickListener clickListener) {
        this.context = context;
        this.routineModelList = routineModelList;
        this.clickListener = clickListener;
        this.itemLongClickListener = itemLongClickListener;
        dbHelper = new DBHelper(context);
    }

    @NonNull
    @Override
    public RoutineAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RoutineAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_routine, parent, false), itemLongClickListener, clickListener);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull final RoutineAdapter.ViewHolder holder, final int position) {
        // Color.parseColor throws IllegalArgumentException for a colour string it cannot parse, so
        // every routine needs a valid colour code.
        holder.cvIcon.setCardBackgroundColor(Color.parseColor(routineModelList.get(position).getColor_code()));
        holder.txtLabel.setText(AppConstant.getLabelName(routineModelList.get(position).getLabel()));
        holder.txtTitle.setText(routineModelList.get(position).getRt_name());

        // Dialog mode hides the separator only on the last row. Because this depends on position,
        // rows must be rebound after a move, which reallyMoved does.
        if (isDialog) {
            if (position == routineModelList.size() - 1) {
                holder.view.setVisibility(View.GONE);
            } else {
                holder.view.setVisibility(View.VISIBLE);
            }
        }

        // Outside dialog mode the context is cast to RoutineActivity, so this mode works only when
        // the adapter is used from that activity.
        if (!isDialog) {
            if (((RoutineActivity)context).multiselect_list != null && ((RoutineActivity) context).multiselect_list.contains(routineModelList.get(position))) {
                holder.rlMain.setBackgroundColor(context.getResources().getColor(R.color.colorGray));
            } else {
                holder.rlMain.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
            }
        }

        // setTouchHelper must be called before the user can touch the handle, because startDrag is
        // called on the stored helper.
        holder.ivSwipe.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    itemTouchHelper.startDrag(holder);
                }
                // Returning false leaves the touch unconsumed, so the handle still passes the
                // event on after the drag starts.
                return false;
            }
        });
    }

    /**
     * ItemTouchHelper needs the adapter and the adapter needs the helper, so the helper is
     * injected after both exist.
     */
    public void setTouchHelper(ItemTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
    }

    @Override
    public int getItemCount() {
        return routineModelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemLongClickListener itemLongClickListener;
        ItemClickListener clickListener;
        CardView cvIcon;
        TextView txtLabel;
        TextView txtTitle;
        ImageView ivSwipe;
        RelativeLayout rlMain;
        View view;

        public ViewHolder(@NonNull View itemView, ItemLongClickListener itemLongClickListener, ItemClickListener clickListener) {
            super(itemView);
            this.itemLongClickListener = itemLongClickListener;
            this.clickListener = clickListener;
            cvIcon = itemView.findViewById(R.id.cvIcon);
            txtLabel = itemView.findViewById(R.id.txtLabel);
            txtTitle = itemView.findViewById(R.id.txtRoutineTitle);
            ivSwipe = itemView.findViewById(R.id.ivSwipe);
            rlMain = itemView.findViewById(R.id.rlMain);
            view = itemView.findViewById(R.id.view);

            // A tap on the icon is handled by the icon's own listener, so that tap goes to
            // clickListener and not to the row's tap handler.
            cvIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the layout is
                    // changing, and it is passed on unchecked.
                    clickListener.onClick(v, getAdapterPosition());
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemLongClickListener.onItemLongClick(v, getAdapterPosition());
                    // Returning false leaves the long press unconsumed, so on release the row's
                    // tap handler below also runs and calls itemLongClickListener.onClick.
                    return false;
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemLongClickListener.onClick(v, getAdapterPosition());
                }
            });
        }
    }

    /**
     * For a move from 2 to 3, the routine at 2 gets order_by 3 and the routine at 3 gets order_by
     * 2, and both are saved. Then the routine at 2 is removed and a new RoutineModel built from it
     * is inserted at 3. This swaps the two rows so the list matches the stored order.
     */
    @Override
    public void onViewMoved(int fromPosition, int toPosition) {
        routineModelList.get(fromPosition).setOrder_by(toPosition);
        routineModelList.set(fromPosition, routineModelList.get(fromPosition));
        dbHelper.updateRoutineOrder(routineModelList.get(fromPosition));
        routineModelList.get(toPosition).setOrder_by(fromPosition);
        routineModelList.set(toPosition, routineModelList.get(toPosition));
        dbHelper.updateRoutineOrder(routineModelList.get(toPosition));
        RoutineModel model = new RoutineModel(routineModelList.get(fromPosition));
        routineModelList.remove(fromPosition);
        routineModelList.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void reallyMoved(int from, int to) {
        // The move has ended, so every row is rebound to refresh its position-based separator and
        // highlight.
        notifyDataSetChanged();
    }

    @Override
    public void onViewSwiped(int position) {
        // A swipe removes nothing from the list; the full rebind redraws each row from its
        // unchanged data.
        notifyDataSetChanged();
    }
}
