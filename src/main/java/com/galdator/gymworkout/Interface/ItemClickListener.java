/*
 * Callback for list item clicks, for updates that carry a WorkoutDetailModel list and a position,
 * and for swipes.
 */
package com.galdator.gymworkout.Interface;

import android.view.View;

import com.galdator.gymworkout.model.WorkoutDetailModel;

import java.util.ArrayList;

public interface ItemClickListener {
    void onClick(View view,int position);
    void onUpdate(ArrayList<WorkoutDetailModel> arrayList,int pos);
    void onswipe();
}
