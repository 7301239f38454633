/*
 * Small stand-in for the MPAndroidChart library (com.github.mikephil.charting, 3.x API shape),
 * written for this project. It covers only what the app calls.
 */
package com.github.mikephil.charting.data;

/** One chart point. */
public class Entry {

    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    @Override
    public String toString() {
        return "Entry, x: " + x + " y: " + y;
    }
}
