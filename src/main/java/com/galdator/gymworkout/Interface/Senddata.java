/*
 * Callback for adding a set, sending a position, and starting a timeout.
 */
package com.galdator.gymworkout.Interface;

public interface Senddata {
    void AddSet(boolean set);
    void sendPos(int position);
    void startTimeOut(boolean isStart);
}
