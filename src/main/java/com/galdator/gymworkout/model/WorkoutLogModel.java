/*
 * Records one workout session: its log id, the workout and routine ids, start and end times,
 * notes, a running flag as an int, a set count, and a total weight stored as a string.
 */
package com.galdator.gymworkout.model;

public class WorkoutLogModel {
    long wlogID;
    long wkID;
    long rtID;
    long startTime;
    long endTime;
    String notes;
    int isRunning;
    int totalset;

    /**
     * Starts as "0" rather than null. Neither constructor sets it, so getTotalweight returns "0"
     * until setTotalweight is called.
     */
    String Totalweight="0";


    public WorkoutLogModel() {
    }

    /**
     * Leaves totalset at 0 and Totalweight at its initial "0".
     */
    public WorkoutLogModel(long wlogID, long wkID, long rtID, long startTime, long endTime, int isRunning, String notes) {
        this.wlogID = wlogID;
        this.wkID = wkID;
        this.rtID = rtID;
        this.startTime = startTime;
        this.endTime = endTime;
        this.isRunning = isRunning;
        this.notes = notes;
    }

    public long getWlogID() {
        return wlogID;
    }

    public void setWlogID(long wlogID) {
        this.wlogID = wlogID;
    }

    public long getWkID() {
        return wkID;
    }

    public void setWkID(long wkID) {
        this.wkID = wkID;
    }

    public long getRtID() {
        return rtID;
    }

    public void setRtID(long rtID) {
        this.rtID = rtID;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Returns the int field despite the boolean-style name, so callers compare it as a number.
     */
    public int isRunning() {
        return isRunning;
    }

    public void setIsRunning(int running) {
        isRunning = running;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public int getTotalset() {
        return totalset;
    }

    public void setTotalset(int totalset) {
        this.totalset = totalset;
    }

    public String getTotalweight() {
        return Totalweight;
    }

    public void setTotalweight(String totalweight) {
        Totalweight = totalweight;
    }
}
