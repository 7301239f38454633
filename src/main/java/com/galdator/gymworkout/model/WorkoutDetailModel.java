/*
 * Holds one row of logged workout detail: a single set of an exercise, with weight, reps, total
 * weight, duration and distance kept as display strings. It also holds the set number, a time
 * value, and ids for the detail row, the log and the exercise. Image fields and visibility and
 * selection flags support how the row is shown. The two constructors differ only in whether wdID
 * is supplied.
 */
package com.galdator.gymworkout.model;

public class WorkoutDetailModel {
    String titleImage;
    String defaultTitleImage;
    String exeName;
    /**
     * An int rather than a boolean. isTitleFromAsset() and getIsTitleFromAsset() both return this
     * same field.
     */
    int isTitleFromAsset;

    /**
     * Not set by either constructor, so it stays null until setTotalSet is called.
     */
    String totalSet;
    String weight;
    String reps;
    String totalWeight;
    String distance;
    String duration;
    String eId;
    int setNO;
    int order;
    boolean isvisible;

    public boolean isIsselected() {
        return Isselected;
    }

    public void setIsselected(boolean isselected) {
        Isselected = isselected;
    }

    /**
     * Starts false. isvisible has no initializer and also starts false as a boolean default.
     */
    boolean Isselected=false;

    public boolean isIsvisible() {
        return isvisible;
    }

    public void setIsvisible(boolean isvisible) {
        this.isvisible = isvisible;
    }



    public String geteId() {
        return eId;
    }

    public void seteId(String eId) {
        this.eId = eId;
    }


    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    long time;
    public long getWdID() {
        return wdID;
    }

    public void setWdID(long wdID) {
        this.wdID = wdID;
    }

    long wdID;

    public long getWlogID() {
        return wlogID;
    }

    public void setWlogID(long wlogID) {
        this.wlogID = wlogID;
    }

    public long getExID() {
        return exID;
    }

    public void setExID(long exID) {
        this.exID = exID;
    }

    long wlogID;

    public String getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(String totalWeight) {
        this.totalWeight = totalWeight;
    }


    long exID;

    public WorkoutDetailModel() {
    }

    /**
     * Fills every per-set field, including wdID, but leaves totalSet, the image fields, order and
     * the flags at their defaults.
     */
    public WorkoutDetailModel(String eId,long wdID, long wlogID, long exID, String exeName, int setNO, String weight, String reps, String totalWeight,long time,String duration,String distance) {

        this.eId=eId;
        this.wdID = wdID;
        this.wlogID = wlogID;
        this.exID = exID;
        this.exeName = exeName;
        this.setNO = setNO;
        this.weight = weight;
        this.reps = reps;
        this.totalWeight = totalWeight;
        this.time=time;
        this.distance=distance;
        this.duration=duration;

    }

    /**
     * Same as the other constructor but without wdID, which stays 0.
     */
    public WorkoutDetailModel(String eId,long wlogID, long exID, String exeName, int setNO, String weight, String reps, String totalWeight,long time,String duration,String distance) {

        this.eId=eId;
        this.wlogID = wlogID;
        this.exID = exID;
        this.exeName = exeName;
        this.setNO = setNO;
        this.weight = weight;
        this.reps = reps;
        this.totalWeight = totalWeight;
        this.time=time;
        this.distance=distance;
        this.duration=duration;
    }

    public String getTotalSet() {
        return totalSet;
    }

    public void setTotalSet(String totalSet) {
        this.totalSet = totalSet;
    }
public String getWeight() {
        return weight;
    }
    public void setWeight(String weight) {
        this.weight = weight;
    }
    public String getReps() {
        return reps;
    }
    public void setReps(String reps) {
        this.reps = reps;
    }

    public String getDefaultTitleImage() {
        return defaultTitleImage;
    }

    public void setDefaultTitleImage(String defaultTitleImage) {
        this.defaultTitleImage = defaultTitleImage;
    }

    /**
     * Reads defaultTitleImage, the same field as getDefaultTitleImage. Writing through either
     * setter overwrites the value the other getter returns.
     */
    public String getDefaultPriviewImage() {
        return defaultTitleImage;
    }

    public void setDefaultPriviewImage(String defaultTitleImage) {
        this.defaultTitleImage = defaultTitleImage;
    }

    /**
     * Returns the same value as getIsTitleFromAsset.
     */
    public int isTitleFromAsset() {
        return isTitleFromAsset;
    }

    public void setIsTitleFromAsset(int isTitleFromAsset) {
        this.isTitleFromAsset = isTitleFromAsset;
    }

    public int getIsTitleFromAsset() {
        return isTitleFromAsset;
    }

    public String getExeName() {
        return exeName;
    }

    public void setExeName(String exeName) {
        this.exeName = exeName;
    }

    public String getTitleImage() {
        return titleImage;
    }

    public void setTitleImage(String titleImage) {
        this.titleImage = titleImage;
    }

    public int getSetNO() {
        return setNO;
    }

    public void setSetNO(int setNO) {
        this.setNO = setNO;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
