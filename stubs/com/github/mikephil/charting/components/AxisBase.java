/*
 * Small stand-in for the MPAndroidChart library (com.github.mikephil.charting, 3.x API shape),
 * written for this project. It covers only what the app calls.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

/** What the x and y axes share: range, labels, grid and axis line. */
public abstract class AxisBase extends ComponentBase {

    /** Used for the labels when no formatter was set. */
    private static final IAxisValueFormatter DEFAULT_FORMATTER = new IAxisValueFormatter() {
        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            return new DecimalFormat("#,##0.#").format(value);
        }
    };

    private IAxisValueFormatter valueFormatter;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private DashPathEffect gridDashPathEffect;
    private int gridColor = Color.LTGRAY;
    private int axisLineColor = Color.GRAY;
    private boolean granularityEnabled = false;
    private float granularity = 1f;
    private int labelCount = 6;

    private boolean customAxisMin = false;
    private boolean customAxisMax = false;
    private float axisMinimum = 0f;
    private float axisMaximum = 0f;

    /** Limit lines cannot be added in this stand-in, so there is nothing to remove. */
    public void removeAllLimitLines() {
    }

    public void setAxisMinimum(float min) {
        customAxisMin = true;
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        customAxisMax = true;
        axisMaximum = max;
    }

    /** Lets the minimum follow the data again. */
    public void resetAxisMinimum() {
        customAxisMin = false;
    }

    /** Lets the maximum follow the data again. */
    public void resetAxisMaximum() {
        customAxisMax = false;
    }

    /** The lowest value shown: the one set, else the data's (as of the chart's last update). */
    public float getAxisMinimum() {
        return axisMinimum;
    }

    /** The highest value shown: the one set, else the data's (as of the chart's last update). */
    public float getAxisMaximum() {
        return axisMaximum;
    }

    /** Called by the chart: sets the range parts that were not set by hand from the data range. */
    public void calculate(float dataMin, float dataMax) {
        float min = customAxisMin ? axisMinimum : dataMin;
        float max = customAxisMax ? axisMaximum : dataMax;
        if (min == max) {
            // A flat range cannot be scaled; widen the sides that follow the data.
            if (!customAxisMax) max = max + 1f;
            if (!customAxisMin) min = min - 1f;
        }
        axisMinimum = min;
        axisMaximum = max;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    /** The formatter in use: the one set, else a plain number format. */
    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter != null ? valueFormatter : DEFAULT_FORMATTER;
    }

    /** The formatted label for one axis value. */
    public String getFormattedLabel(float value) {
        String label = getValueFormatter().getFormattedValue(value, this);
        return label == null ? "" : label;
    }

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        this.drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    /** Draws the grid lines dashed. */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() {
        return gridDashPathEffect;
    }

    public int getGridColor() {
        return gridColor;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    /** When enabled, labels are never closer together than the granularity (1 by default). */
    public void setGranularityEnabled(boolean enabled) {
        this.granularityEnabled = enabled;
    }

    public boolean isGranularityEnabled() {
        return granularityEnabled;
    }

    public float getGranularity() {
        return granularity;
    }

    public int getLabelCount() {
        return labelCount;
    }
}
