/*
 * Small stand-in for the MPAndroidChart library (com.github.mikephil.charting, 3.x API shape),
 * written for this project. It covers only what the app calls.
 */
package com.github.mikephil.charting.components;

/** The chart's description text, drawn in the bottom-right corner when enabled and non-empty. */
public class Description extends ComponentBase {

    private String text = "";

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    public String getText() {
        return text;
    }
}
