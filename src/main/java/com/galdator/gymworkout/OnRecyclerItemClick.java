/*
 * Click callback that receives a position and an integer update value.
 */
package com.galdator.gymworkout;

public interface OnRecyclerItemClick {
    void onClick(int pos,int update);
}
