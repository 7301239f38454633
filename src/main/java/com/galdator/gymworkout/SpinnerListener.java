/*
 * Callback for an item update and for an item click at a given position.
 */
package com.galdator.gymworkout;

public interface SpinnerListener {
    void onItemUpdate();
    void onItemClick(int pos);
}
