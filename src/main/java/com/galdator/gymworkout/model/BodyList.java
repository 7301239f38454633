package com.galdator.gymworkout.model;

/**
 * One stored value of a body part and its report date. weight holds the value whatever the part.
 */
public class BodyList {
    double weight;
    long time;

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
