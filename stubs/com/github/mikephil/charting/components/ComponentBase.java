/*
 * Small stand-in for the MPAndroidChart library (com.github.mikephil.charting, 3.x API shape),
 * written for this project. It covers only what the app calls.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** Common state of the chart parts: shown or not, text colour and text size (dp). */
public abstract class ComponentBase {

    protected boolean enabled = true;
    protected int textColor = Color.BLACK;
    protected float textSize = 10f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }
}
