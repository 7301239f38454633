/*
 * Describes one set of an exercise: weight, reps, cardio duration and distance, a done flag, a
 * finish time, and ids linking it to a log and an exercise. It is Parcelable so that
 * RoutineExercisesModel can parcel its list of sets. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them. equals is not overridden, so two sets with
 * identical values are still different objects in collections.
 */
package com.galdator.gymworkout.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RoutineSubModel  implements Parcelable {
    double weight;
    int reps;
    long duration;
    double distance;
    String eid;
    int isDone;
    String wd_id;
    long wklogId;
    long exId;
    int sets;
    long ex_finishTime;
    /**
     * Has no constructor parameter and is set only through setExe_sub, yet it is still written to
     * and read from the parcel.
     */
    String exe_sub;

    public boolean isCardio() {
        return isCardio;
    }

    public void setCardio(boolean cardio) {
        isCardio = cardio;
    }

    /**
     * Written as the last byte of the parcel, 1 for true and 0 for false.
     */
    boolean isCardio;

    public RoutineSubModel() {

    }

    /**
     * weight is a boxed Double that is unboxed on assignment, so passing null throws
     * NullPointerException. eid and exe_sub stay null here.
     */
    public RoutineSubModel(String wd_id, long wklogId, long exId, int sets, Double weight, int reps, long duration, double distance,int isDone,long ex_finishTime,boolean isCardio) {
        this.wd_id = wd_id;
        this.wklogId = wklogId;
        this.exId = exId;
        this.sets = sets;
        this.weight = weight;
        this.reps = reps;
        this.duration = duration;
        this.distance = distance;
        this.isDone = isDone;
        this.ex_finishTime=ex_finishTime;
        this.isCardio=isCardio;


    }


    /**
     * wd_id stays null, and wklogId, exId, sets, isDone, ex_finishTime and isCardio stay at 0 or
     * false.
     */
    public RoutineSubModel(String eid, double weight, int reps, long duration, double distance) {

        this.weight = weight;
        this.reps = reps;
        this.duration = duration;
        this.distance = distance;
        this.eid = eid;
    }

    /**
     * The read order follows writeToParcel, not the field declarations. ex_finishTime comes before
     * wd_id, exe_sub is read between wd_id and wklogId, and isCardio is the final byte.
     */
    protected RoutineSubModel(Parcel in) {
        weight = in.readDouble();
        reps = in.readInt();
        duration = in.readLong();
        distance = in.readDouble();
        // readString returns null when null was written, so an unset eid stays null after the
        // round trip.
        eid = in.readString();
        isDone=in.readInt();
        ex_finishTime=in.readLong();
        wd_id=in.readString();
        exe_sub=in.readString();
        wklogId= in.readLong();
        exId= in.readLong();
        sets=in.readInt();
        isCardio=in.readByte() != 0;
    }

    public static final Creator<RoutineSubModel> CREATOR = new Creator<RoutineSubModel>() {
        @Override
        public RoutineSubModel createFromParcel(Parcel in) {
            return new RoutineSubModel(in);
        }

        @Override
        public RoutineSubModel[] newArray(int size) {
            return new RoutineSubModel[size];
        }
    };

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public int getReps() {
        return reps;
    }

    public void setReps(int reps) {
        this.reps = reps;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public int getIsDone() {
        return isDone;
    }

    public void setIsDone(int isDone) {
        this.isDone = isDone;
    }

    public long getEx_finishTime() {
        return ex_finishTime;
    }

    public void setEx_finishTime(long ex_finishTime) {
        this.ex_finishTime = ex_finishTime;
    }

    public String getWd_id() {
        return wd_id;
    }

    public void setWd_id(String wd_id) {
        this.wd_id = wd_id;
    }

    public long getWklogId() {
        return wklogId;
    }

    public void setWklogId(long wklogId) {
        this.wklogId = wklogId;
    }

    public long getExId() {
        return exId;
    }

    public void setExId(long exId) {
        this.exId = exId;
    }

    public int getSets() {
        return sets;
    }

    public void setSets(int sets) {
        this.sets = sets;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(weight);
        dest.writeInt(reps);
        dest.writeLong(duration);
        dest.writeDouble(distance);
        dest.writeString(eid);
        dest.writeInt(isDone);
        dest.writeLong(ex_finishTime);
        dest.writeString(wd_id);
        dest.writeString(exe_sub);
        dest.writeLong(wklogId);
        dest.writeLong(exId);
        dest.writeInt(sets);
        dest.writeByte((byte) (isCardio? 1 : 0));
    }

    public String getExe_sub() {
        return exe_sub;
    }

    public void setExe_sub(String exe_sub) {
        this.exe_sub = exe_sub;
    }
}
