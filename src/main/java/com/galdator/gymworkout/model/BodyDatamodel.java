package com.galdator.gymworkout.model;

/**
 * The latest stored value of one body part, its report date, and its type, which is the row
 * index of that part in its tab.
 */
public class BodyDatamodel {
    long report_date;
    double value;
    int type;

    public long getReport_date() {
        return report_date;
    }

    public void setReport_date(long report_date) {
        this.report_date = report_date;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
