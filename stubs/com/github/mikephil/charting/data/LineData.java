/*
 * Small stand-in for the MPAndroidChart library (com.github.mikephil.charting, 3.x API shape),
 * written for this project. It covers only what the app calls.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/** The data sets shown by one LineChart. */
public class LineData {

    private final List<ILineDataSet> dataSets;
    private IValueFormatter valueFormatter;

    public LineData(List<ILineDataSet> dataSets) {
        this.dataSets = dataSets == null ? new ArrayList<ILineDataSet>() : dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public ILineDataSet getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    /** Total number of entries over all data sets. */
    public int getEntryCount() {
        int count = 0;
        for (ILineDataSet set : dataSets) count += set.getEntryCount();
        return count;
    }

    /** Sets the point-label formatter on every data set. */
    public void setValueFormatter(IValueFormatter formatter) {
        this.valueFormatter = formatter;
        for (ILineDataSet set : dataSets) set.setValueFormatter(formatter);
    }

    public IValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /** Smallest y over all entries; 0 when there are none. */
    public float getYMin() {
        if (getEntryCount() == 0) return 0f;
        float min = Float.MAX_VALUE;
        for (ILineDataSet set : dataSets) if (set.getEntryCount() > 0) min = Math.min(min, set.getYMin());
        return min;
    }

    /** Largest y over all entries; 0 when there are none. */
    public float getYMax() {
        if (getEntryCount() == 0) return 0f;
        float max = -Float.MAX_VALUE;
        for (ILineDataSet set : dataSets) if (set.getEntryCount() > 0) max = Math.max(max, set.getYMax());
        return max;
    }

    /** Smallest x over all entries; 0 when there are none. */
    public float getXMin() {
        if (getEntryCount() == 0) return 0f;
        float min = Float.MAX_VALUE;
        for (ILineDataSet set : dataSets) if (set.getEntryCount() > 0) min = Math.min(min, set.getXMin());
        return min;
    }

    /** Largest x over all entries; 0 when there are none. */
    public float getXMax() {
        if (getEntryCount() == 0) return 0f;
        float max = -Float.MAX_VALUE;
        for (ILineDataSet set : dataSets) if (set.getEntryCount() > 0) max = Math.max(max, set.getXMax());
        return max;
    }
}
