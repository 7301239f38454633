/*
 * Callback for item clicks, long clicks, routine updates by position, and swipes.
 */
package com.galdator.gymworkout.Interface;

import android.view.View;

public interface ItemLongClickListener {
    void onClick(View view, int position);
    void onItemRoutineUpdate(int position);
    void onswipe();
    void onItemLongClick(View view, int position);

}
