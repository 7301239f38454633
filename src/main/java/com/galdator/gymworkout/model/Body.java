package com.galdator.gymworkout.model;

/**
 * One row of the body data lists: its colour and icon resources, its name, and the latest stored
 * value with its report date. data and date hold what the add-value dialog is about to save.
 */
public class Body {
    int color;
    int image;
    String exercisename;
    Double value = 0.0;
    long report_date;
    double data;
    long date;

    public Body(int color, int image, String exercisename) {
        this.color = color;
        this.image = image;
        this.exercisename = exercisename;
    }

    public int getColor() {
        return color;
    }

    public int getImage() {
        return image;
    }

    public String getExercisename() {
        return exercisename;
    }

    public Double getValue() {
        return value;
    }

    public void setValue(Double value) {
        this.value = value;
    }

    public long getReport_date() {
        return report_date;
    }

    public void setReport_date(long report_date) {
        this.report_date = report_date;
    }

    public void setData(double data) {
        this.data = data;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
