/*
 * Callback that passes a position together with a cat_pos value.
 */
package com.galdator.gymworkout.Interface;

public interface SendPosition {
   void sendPos(int pos,int cat_pos);
}
