/*
 * Small stand-in for the MPAndroidChart library (com.github.mikephil.charting, 3.x API shape),
 * written for this project. It covers only what the app calls.
 */
package com.github.mikephil.charting.components;

/** The legend: one form and label per data set, drawn under the chart when enabled. */
public class Legend extends ComponentBase {
}
