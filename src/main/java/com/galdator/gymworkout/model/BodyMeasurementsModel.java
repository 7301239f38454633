/*
 * Holds one dated set of body measurements as plain mutable fields: a long id, thirteen double
 * measurements and a long date. A model is filled either at once through the full constructor or
 * field by field through setters after the no-argument constructor. No method here checks, rounds
 * or converts a value, so units and ranges are whatever the caller stores, and each getter returns
 * exactly what was last set.
 */
package com.galdator.gymworkout.model;

public class BodyMeasurementsModel {
    /**
     * Record id; like every other field it stays 0 after the no-argument constructor until
     * setBm_id or the full constructor assigns it.
     */
    long bm_id;
    /**
     * Each measurement is a raw double with no unit attached in this class; left and right sides
     * of a limb are separate fields, so the two sides are stored and read independently.
     */
    double chest;
    double shoulders;
    double biceps_left;
    double biceps_right;
    double forearm_left;
    double forearm_right;
    double thigh_left;
    double thigh_right;
    double calf_left;
    double calf_right;
    double waist;
    double hip;
    double butt;
    /**
     * A long with no unit fixed here; getDate returns whatever the caller stored, unchanged.
     */
    long date;

    /**
     * Leaves every field at Java's default of 0 or 0.0, so a model built this way reads as all
     * zero until its setters run.
     */
    public BodyMeasurementsModel() {
    }

    /**
     * Argument order must match this list exactly: thirteen doubles sit between the two longs, so
     * swapping two neighbours such as biceps_left and biceps_right still compiles but stores each
     * value in the other field.
     */
    public BodyMeasurementsModel(long bm_id, double chest, double shoulders, double biceps_left, double biceps_right, double forearm_left, double forearm_right, double thigh_left, double thigh_right, double calf_left, double calf_right, double waist, double hip, double butt, long date) {
        this.bm_id = bm_id;
        this.chest = chest;
        this.shoulders = shoulders;
        this.biceps_left = biceps_left;
        this.biceps_right = biceps_right;
        this.forearm_left = forearm_left;
        this.forearm_right = forearm_right;
        this.thigh_left = thigh_left;
        this.thigh_right = thigh_right;
        this.calf_left = calf_left;
        this.calf_right = calf_right;
        this.waist = waist;
        this.hip = hip;
        this.butt = butt;
        this.date = date;
    }

    public long getBm_id() {
        return bm_id;
    }

    public void setBm_id(long bm_id) {
        this.bm_id = bm_id;
    }

    public double getChest() {
        return chest;
    }

    public void setChest(double chest) {
        this.chest = chest;
    }

    public double getShoulders() {
        return shoulders;
    }

    public void setShoulders(double shoulders) {
        this.shoulders = shoulders;
    }

    public double getBiceps_left() {
        return biceps_left;
    }

    public void setBiceps_left(double biceps_left) {
        this.biceps_left = biceps_left;
    }

    public double getBiceps_right() {
        return biceps_right;
    }

    public void setBiceps_right(double biceps_right) {
        this.biceps_right = biceps_right;
    }

    public double getForearm_left() {
        return forearm_left;
    }

    public void setForearm_left(double forearm_left) {
        this.forearm_left = forearm_left;
    }

    public double getForearm_right() {
        return forearm_right;
    }

    public void setForearm_right(double forearm_right) {
        this.forearm_right = forearm_right;
    }

    public double getThigh_left() {
        return thigh_left;
    }

    public void setThigh_left(double thigh_left) {
        this.thigh_left = thigh_left;
    }

    public double getThigh_right() {
        return thigh_right;
    }

    public void setThigh_right(double thigh_right) {
        this.thigh_right = thigh_right;
    }

    public double getCalf_left() {
        return calf_left;
    }

    public void setCalf_left(double calf_left) {
        this.calf_left = calf_left;
    }

    public double getCalf_right() {
        return calf_right;
    }

    public void setCalf_right(double calf_right) {
        this.calf_right = calf_right;
    }

    public double getWaist() {
        return waist;
    }

    public void setWaist(double waist) {
        this.waist = waist;
    }

    public double getHip() {
        return hip;
    }

    public void setHip(double hip) {
        this.hip = hip;
    }

    public double getButt() {
        return butt;
    }

    public void setButt(double butt) {
        this.butt = butt;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
