/*
 * Small stand-in for the MPAndroidChart library (com.github.mikephil.charting, 3.x API shape),
 * written for this project. It covers only what the app calls.
 */
package com.github.mikephil.charting.components;

/** The horizontal axis; its labels are drawn above or below the data area. */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP,
        BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        this.position = position == null ? XAxisPosition.TOP : position;
    }

    public XAxisPosition getPosition() {
        return position;
    }
}
