package com.galdator.gymworkout.Interface;

/**
 * Position is sent with a Double time and a long time.
 */
public interface Senddatabody {
    void AddSet(boolean set);
    void sendPos(int position, Double time, long secondtime);
    void openActivty(int position, String getExerciseId);
}
