/*
 * Small stand-in for the MPAndroidChart library (com.github.mikephil.charting, 3.x API shape),
 * written for this project. It covers only what the app calls.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** A vertical axis, on the left or the right of the data area. */
public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT,
        RIGHT
    }

    private final AxisDependency side;
    private boolean drawZeroLine = false;
    private int zeroLineColor = Color.GRAY;

    public YAxis(AxisDependency side) {
        this.side = side;
    }

    /** Draws a line at y = 0 when 0 lies inside the range. */
    public void setDrawZeroLine(boolean enabled) {
        this.drawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return drawZeroLine;
    }

    public int getZeroLineColor() {
        return zeroLineColor;
    }
}
