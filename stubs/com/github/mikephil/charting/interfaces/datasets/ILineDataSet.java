/*
 * Small stand-in for the MPAndroidChart library (com.github.mikephil.charting, 3.x API shape),
 * written for this project. It covers only what the app calls.
 */
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;

/** What the chart needs to read from a line data set in order to draw it. */
public interface ILineDataSet {
    int getEntryCount();
    Entry getEntryForIndex(int index);
    String getLabel();
    float getXMin();
    float getXMax();
    float getYMin();
    float getYMax();
    LineDataSet.Mode getMode();
    int getColor();
    int getCircleColor();
    float getLineWidth();
    float getCircleRadius();
    boolean isDrawCircleHoleEnabled();
    boolean isDrawFilledEnabled();
    int getFillColor();
    DashPathEffect getDashPathEffect();
    boolean isDrawValuesEnabled();
    float getValueTextSize();
    IValueFormatter getValueFormatter();
    void setValueFormatter(IValueFormatter formatter);
    float getFormSize();
    float getFormLineWidth();
    DashPathEffect getFormLineDashEffect();
}
