/*
 * Holds one set of body measurements with a getter and setter per field and no checks, so any
 * double is kept exactly as given, including a negative or NaN value.
 */
package com.galdator.gymworkout.model;

/**
 * One record of basic body data (a row of basic_body) plus its id and date. An unset value reads
 * as 0.0.
 */
public class BasicBodyDataModel {
    /**
     * Record id; it stays 0 until setBb_id is called, because the no-argument constructor is the
     * only one.
     */
    long bb_id;
    double weight;
    double fat;
    double muscle;
    double bmi;
    double height;
    double water;
    /**
     * The class applies no unit or time zone to this long and leaves it 0 until setDate.
     */
    long date;

    public BasicBodyDataModel() {
    }

    public long getBb_id() {
        return bb_id;
    }

    public void setBb_id(long bb_id) {
        this.bb_id = bb_id;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getFat() {
        return fat;
    }

    public void setFat(double fat) {
        this.fat = fat;
    }

    public double getMuscle() {
        return muscle;
    }

    public void setMuscle(double muscle) {
        this.muscle = muscle;
    }

    public double getBmi() {
        return bmi;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public double getWater() {
        return water;
    }

    public void setWater(double water) {
        this.water = water;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
