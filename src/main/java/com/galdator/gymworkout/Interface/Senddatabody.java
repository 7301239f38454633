package com.galdator.gymworkout.Interface;

/**
 * Position is sent with the row's Double value and its long report date.
 */
public interface Senddatabody {
    void AddSet(boolean set);
    void sendPos(int position, Double value, long reportDate);
    void openActivty(int position, String exeName);
}
