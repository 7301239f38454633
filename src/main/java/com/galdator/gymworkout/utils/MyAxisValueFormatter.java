package com.galdator.gymworkout.utils;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.LinkedHashMap;

/**
 * X-axis labels of the body charts: the x value is the index of the chart point, and its label is
 * that point's day, e.g. "05 Mar". An index with no point gets no label.
 */
public class MyAxisValueFormatter implements IAxisValueFormatter {
    LinkedHashMap<Integer, com.galdator.gymworkout.model.ChartData> map;

    public MyAxisValueFormatter(LinkedHashMap<Integer, com.galdator.gymworkout.model.ChartData> map) {
        this.map = map;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        com.galdator.gymworkout.model.ChartData chartData = map.get((int) value);
        return chartData == null ? "" : chartData.getTimeMille();
    }
}
