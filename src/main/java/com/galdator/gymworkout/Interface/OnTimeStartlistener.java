/*
 * Callback that reports whether a timer started, plus a separate rest event.
 */
package com.galdator.gymworkout.Interface;

public interface OnTimeStartlistener {
    void onTimerStart(boolean isStart);
    void onRest();
}
