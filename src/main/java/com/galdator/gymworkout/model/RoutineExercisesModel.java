/*
 * Holds one exercise entry inside a workout routine. It carries ids that link it to a workout, a
 * routine and an exercise, plus set, weight and rep totals kept as strings, cardio distance and
 * duration, image paths, and a nested list of per-set RoutineSubModel rows. Instances pass between
 * Android components as Parcelables: writeToParcel writes the fields in a fixed order, the Parcel
 * constructor reads them back in that same order, and the nested list is rebuilt through
 * RoutineSubModel.CREATOR. Equality and hashing look only at eid.
 */
package com.galdator.gymworkout.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Objects;

public class RoutineExercisesModel  implements Parcelable {

    String eid;
    long wk_id;
    long rt_id;
    long ex_id;
    long exe_id;
    int order_by;
    int totalSet;
    String totalWeight;
    String totalReps;
    String ex_Name;
    String distance;
    String duration;
    String priview_img;
    String start_img;
    String end_img;
    /**
     * Starts at 0 for instances built by the public constructors; the Parcel constructor
     * overwrites it with the parceled value.
     */
    int wd_id = 0;
    boolean isCardio;

    public int getIsdone() {
        return Isdone;
    }

    public void setIsdone(int isdone) {
        Isdone = isdone;
    }

    /**
     * Not written by writeToParcel, so a copy rebuilt from a Parcel always has 0 here, whatever
     * the sender held.
     */
    int Isdone;

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }

    /**
     * Also left out of the parcel, so an unparceled copy always reads false.
     */
    boolean isUpdate;

    public ArrayList<RoutineSubModel> getRoutineSubModelArrayList() {
        return routineSubModelArrayList;
    }

    public void setRoutineSubModelArrayList(ArrayList<RoutineSubModel> routineSubModelArrayList) {
        this.routineSubModelArrayList = routineSubModelArrayList;
    }

    /**
     * Stays null unless set. Parcel.writeTypedList writes a -1 length for null, and
     * createTypedArrayList returns null on -1, so a null list survives the round trip as null.
     */
    ArrayList<RoutineSubModel> routineSubModelArrayList;

    /**
     * Each read must match writeToParcel in position and type. Note that duration is read before
     * distance, which follows the write order and not the field order. A new field must go in at
     * the same spot on both sides, or every later value is read from the wrong bytes.
     */
    protected RoutineExercisesModel(Parcel in) {
        eid = in.readString();
        wk_id = in.readLong();
        rt_id = in.readLong();
        ex_id = in.readLong();
        exe_id= in.readLong();
        order_by = in.readInt();
        totalSet = in.readInt();
        totalWeight = in.readString();
        totalReps = in.readString();
        ex_Name = in.readString();
        priview_img = in.readString();
        start_img = in.readString();
        end_img = in.readString();
        duration = in.readString();
        distance = in.readString();
        wd_id = in.readInt();
        // The boolean travels as one byte, 1 or 0, so any nonzero byte reads as true.
        isCardio = in.readByte() != 0;
        routineSubModelArrayList=in.createTypedArrayList(RoutineSubModel.CREATOR);
    }

    /**
     * Android calls this to rebuild instances and arrays when the model is read back from a
     * Parcel, for example out of an Intent or Bundle.
     */
    public static final Creator<RoutineExercisesModel> CREATOR = new Creator<RoutineExercisesModel>() {
        @Override
        public RoutineExercisesModel createFromParcel(Parcel in) {
            return new RoutineExercisesModel(in);
        }

        @Override
        public RoutineExercisesModel[] newArray(int size) {
            return new RoutineExercisesModel[size];
        }
    };

    public  RoutineExercisesModel(){


    }

    /**
     * Leaves eid null. Objects.equals(null, null) is true, so any two instances built this way
     * compare equal under equals.
     */
    public RoutineExercisesModel(long wk_id, long ex_id, int totalSet, String totalWeight, String totalReps, String duration, String distance, boolean isCardio) {
        this.wk_id = wk_id;
        this.ex_id = ex_id;
        this.totalSet = totalSet;
        this.totalWeight = totalWeight;
        this.totalReps = totalReps;
        this.duration = duration;
        this.distance = distance;
        this.isCardio = isCardio;

    }

    /**
     * The ids, order_by, totalSet and wd_id stay 0, isCardio stays false, and the name and image
     * strings stay null.
     */
    public RoutineExercisesModel(String eid, String totalWeight, String totalReps, String duration, String distance) {
        this.totalWeight = totalWeight;
        this.totalReps = totalReps;
        this.duration = duration;
        this.distance = distance;
        this.eid = eid;
    }


    @Override
    public boolean equals(Object obj) {
        // Uses getClass, not instanceof, so an instance never equals an instance of a subclass,
        // even when both have the same eid.
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        RoutineExercisesModel that = (RoutineExercisesModel) obj;
        // Compares only eid. Two entries with different exercises or totals but the same eid count
        // as equal and collapse to one in a HashSet.
        return Objects.equals(eid, that.eid);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field as equals, which keeps the two consistent. Every null-eid
        // instance gets the same hash.
        return Objects.hash(eid);
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public long getWk_id() {
        return wk_id;
    }

    public void setWk_id(long wk_id) {
        this.wk_id = wk_id;
    }

    public long getRt_id() {
        return rt_id;
    }

    public void setRt_id(long rt_id) {
        this.rt_id = rt_id;
    }

    public long getEx_id() {
        return ex_id;
    }

    public void setEx_id(long ex_id) {
        this.ex_id = ex_id;
    }

    public int getOrder_by() {
        return order_by;
    }

    public void setOrder_by(int order_by) {
        this.order_by = order_by;
    }

    public int getTotalSet() {
        return totalSet;
    }

    public void setTotalSet(int totalSet) {
        this.totalSet = totalSet;
    }

    public String getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(String totalWeight) {
        this.totalWeight = totalWeight;
    }

    public String getTotalReps() {
        return totalReps;
    }

    public void setTotalReps(String totalReps) {
        this.totalReps = totalReps;
    }

    public String getEx_Name() {
        return ex_Name;
    }

    public void setEx_Name(String ex_Name) {
        this.ex_Name = ex_Name;
    }

    public String getPriview_img() {
        return priview_img;
    }

    public void setPriview_img(String priview_img) {
        this.priview_img = priview_img;
    }

    public String getStart_img() {
        return start_img;
    }

    public void setStart_img(String start_img) {
        this.start_img = start_img;
    }

    public String getEnd_img() {
        return end_img;
    }

    public void setEnd_img(String end_img) {
        this.end_img = end_img;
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

    public boolean isCardio() {
        return isCardio;
    }

    public void setCardio(boolean cardio) {
        isCardio = cardio;
    }

    public int getWd_id() {
        return wd_id;
    }

    public void setWd_id(int wd_id) {
        this.wd_id = wd_id;
    }

    public long getExe_id() {
        return exe_id;
    }

    public void setExe_id(long exe_id) {
        this.exe_id = exe_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(eid);
        dest.writeLong(wk_id);
        dest.writeLong(rt_id);
        dest.writeLong(ex_id);
        dest.writeLong(exe_id);
        dest.writeInt(order_by);
        dest.writeInt(totalSet);
        dest.writeString(totalWeight);
        dest.writeString(totalReps);
        dest.writeString(ex_Name);
        dest.writeString(priview_img);
        dest.writeString(start_img);
        dest.writeString(end_img);
        dest.writeString(duration);
        dest.writeString(distance);
        dest.writeInt(wd_id);
        dest.writeByte((byte) (isCardio ? 1 : 0));
        // The nested set list is written last, and each element is flattened by
        // RoutineSubModel.writeToParcel.
        dest.writeTypedList(routineSubModelArrayList);
    }
}
