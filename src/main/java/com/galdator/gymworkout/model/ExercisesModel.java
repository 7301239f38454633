/*
 * Holds one exercise as a large mutable model: catalog data (name, image paths, group, notes,
 * sets, flags), per-session values (weight, reps, duration, distance and their String forms), link
 * ids and a nested list of RoutineExercisesModel. Instances come from the 19-argument constructor,
 * the no-argument constructor plus setters, the copy constructor or a Parcel; the Parcel
 * constructor and writeToParcel share one field order. equals and hashCode pick their id from
 * isExePassed, which neither the copy constructor nor the Parcel carries, so any instance built
 * either way compares by EX_ID until setExePassed(true) is called.
 */
package com.galdator.gymworkout.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Objects;

public class ExercisesModel implements Parcelable {


    /**
     * Chooses which id equals and hashCode use: false means EX_ID, true means EXE_ID.
     */
    boolean isExePassed = false;
    long EX_ID;
    String EX_Name;
    /**
     * Image paths start as ""; a setter or the Parcel can still store null, which the matching
     * getters turn back into "".
     */
    String TitleImage = "";
    String StartImage = "";
    String EndImage = "";
    int GroupID;
    String Notes;
    int Sets;
    String Information;
    boolean IsFavorites;
    boolean IsCustom;
    String defaultPriviewImage = "";
    String defaultStartImage = "";
    String defaultEndImage = "";
    /**
     * These initial values hold unless a setter or the Parcel constructor overwrites them; neither
     * the 19-argument constructor nor the copy constructor assigns ExeDuration or ExeDistance, so
     * those keep 12 and 0.
     */
    long ExeDuration = 12;
    double ExeDistance = 0;
    double weight;
    int reps;
    long duration;
    long durationexe;
    double distance;
    double distancexe;
    boolean isCardio;
    String grp_id;
    String grp_name;
    long WK_ID;
    long EXE_ID;
    long RT_ID;
    long wlog_id;
    int order_by;
    String eid;
    String totalWeight;
    /**
     * weightExe and RepsExe are Strings with initial values "40" and "8"; the copy constructor
     * does not carry them, so a copy always starts from these values.
     */
    String weightExe = "40";
    String totalweightexe;
    String totalweightreps;
    String totalReps;
    String distanceStr;
    String durationStr;
    String RepsExe = "8";
    String exSub;
    boolean isCompleted;
    boolean Isselected = false;
    /**
     * Kept as an int, not a boolean, and written to the Parcel with writeInt; like Isselected it
     * is not carried by the copy constructor.
     */
    int Is_deleted = 0;

    /**
     * Parceled with writeTypedList and rebuilt with RoutineExercisesModel.CREATOR; a null list is
     * written as a -1 marker and read back as null, while an empty list comes back as a new empty
     * list.
     */
    ArrayList<RoutineExercisesModel> routineSubModelArrayList;

    /**
     * WK_ID and RT_ID arrive boxed and are unboxed into long fields, so passing null for either
     * throws NullPointerException; fields not named here, such as weight, reps and EXE_ID, keep
     * their declared initial values.
     */
    public ExercisesModel(long EX_ID, String EX_Name, String titleImage, String startImage, String endImage, int GroupID, String notes, int sets, String inst, boolean is_fav, boolean is_custom, String defaultPriviewImage, String defaultStartImage, String defaultEndImage, String grp_id, String grp_name, Long WK_ID, Long RT_ID, int order_by) {
        this.EX_ID = EX_ID;
        this.EX_Name = EX_Name;
        this.TitleImage = titleImage;
        this.StartImage = startImage;
        this.EndImage = endImage;
        this.GroupID = GroupID;
        this.Notes = notes;
        this.Sets = sets;
        this.Information = inst;
        this.IsFavorites = is_fav;
        this.IsCustom = is_custom;
        this.defaultPriviewImage = defaultPriviewImage;
        this.defaultStartImage = defaultStartImage;
        this.defaultEndImage = defaultEndImage;
        this.grp_id = grp_id;
        this.grp_name = grp_name;
        this.WK_ID = WK_ID;
        this.RT_ID = RT_ID;
        this.order_by = order_by;
    }

    public ExercisesModel() {

    }

    /**
     * Reads each field in exactly the order writeToParcel writes it; booleans come back from one
     * byte, any nonzero byte meaning true. isExePassed is not in the stream, so an unparceled
     * instance always starts with it false.
     */
    protected ExercisesModel(Parcel in) {
        EX_ID = in.readLong();
        eid = in.readString();
        EX_Name = in.readString();
        TitleImage = in.readString();
        StartImage = in.readString();
        EndImage = in.readString();
        GroupID = in.readInt();
        Notes = in.readString();
        Sets = in.readInt();
        Information = in.readString();
        IsFavorites = in.readByte() != 0;
        IsCustom = in.readByte() != 0;
        defaultPriviewImage = in.readString();
        defaultStartImage = in.readString();
        defaultEndImage = in.readString();
        weight = in.readDouble();
        reps = in.readInt();
        duration = in.readLong();
        durationexe = in.readLong();
        ExeDuration = in.readLong();
        distance = in.readDouble();
        distancexe = in.readDouble();
        ExeDistance = in.readDouble();
        isCardio = in.readByte() != 0;
        grp_id = in.readString();
        grp_name = in.readString();
        WK_ID = in.readLong();
        EXE_ID = in.readLong();
        RT_ID = in.readLong();
        order_by = in.readInt();
        totalWeight = in.readString();
        totalweightexe = in.readString();
        weightExe = in.readString();
        totalReps = in.readString();
        totalweightreps = in.readString();
        RepsExe = in.readString();
        durationStr = in.readString();
        distanceStr = in.readString();
        exSub = in.readString();
        isCompleted = in.readByte() != 0;
        wlog_id = in.readLong();
        Isselected = in.readByte() != 0;
        Is_deleted = in.readInt();
        routineSubModelArrayList = in.createTypedArrayList(RoutineExercisesModel.CREATOR);
    }

    /**
     * Android looks up this static field by the name CREATOR, including when the nested list is
     * rebuilt elsewhere; newArray only allocates null slots.
     */
    public static final Creator<ExercisesModel> CREATOR = new Creator<ExercisesModel>() {
        @Override
        public ExercisesModel createFromParcel(Parcel in) {
            return new ExercisesModel(in);
        }

        @Override
        public ExercisesModel[] newArray(int size) {
            return new ExercisesModel[size];
        }
    };

    /**
     * Copies most fields by value, but routineSubModelArrayList is the same list object, so adding
     * to or removing from one model's list changes the other's. eid, wlog_id, ExeDuration,
     * ExeDistance, weightExe, RepsExe, Isselected, Is_deleted and isExePassed are not copied and
     * keep their declared initial values.
     */
    public ExercisesModel(ExercisesModel exercisesModel) {
        this.EX_ID = exercisesModel.getEX_ID();
        this.EX_Name = exercisesModel.getEX_Name();
        this.TitleImage = exercisesModel.getTitleImage();
        this.StartImage = exercisesModel.getStartImage();
        this.EndImage = exercisesModel.getEndImage();
        this.GroupID = exercisesModel.getGroupID();
        this.Notes = exercisesModel.getNotes();
        this.Sets = exercisesModel.getSets();
        this.Information = exercisesModel.getInformation();
        this.IsFavorites = exercisesModel.isFavorites();
        this.IsCustom = exercisesModel.IsCustom;
        this.defaultStartImage = exercisesModel.getDefaultStartImage();
        this.defaultPriviewImage = exercisesModel.getDefaultPriviewImage();
        this.defaultEndImage = exercisesModel.getDefaultEndImage();
        this.grp_id = exercisesModel.getGrp_id();
        this.grp_name = exercisesModel.getGrp_name();
        this.WK_ID = exercisesModel.getWK_ID();
        this.RT_ID = exercisesModel.getRT_ID();
        this.order_by = exercisesModel.getOrder_by();
        this.weight = exercisesModel.getWeight();
        this.reps = exercisesModel.getReps();
        this.distance = exercisesModel.getDistance();
        this.duration = exercisesModel.getDuration();
        this.isCardio = exercisesModel.isCardio();
        this.totalWeight = exercisesModel.getTotalWeight();
        this.totalReps = exercisesModel.getTotalReps();
        this.distanceStr = exercisesModel.getDistanceStr();
        this.durationStr = exercisesModel.getDurationStr();
        this.isCompleted = exercisesModel.isCompleted();
        this.exSub = exercisesModel.getExSub();
        this.EXE_ID = exercisesModel.getEXE_ID();
        this.totalweightexe = exercisesModel.getTotalweightexe();
        this.totalweightreps = exercisesModel.getTotalweightreps();
        this.durationexe = exercisesModel.getDurationexe();
        this.distancexe = exercisesModel.getDistancexe();
        this.routineSubModelArrayList = exercisesModel.getRoutineSubModelArrayList();
    }

    /**
     * Switches equality between EX_ID and EXE_ID and changes hashCode with it, so change it only
     * while the instance is not stored in a HashSet or used as a HashMap key, or later lookups can
     * miss it.
     */
    public void setExePassed(boolean exePassed) {
        isExePassed = exePassed;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // getClass rather than instanceof, so an instance of a subclass never equals a plain
        // ExercisesModel.
        if (obj == null || getClass() != obj.getClass()) return false;
        ExercisesModel that = (ExercisesModel) obj;
        // isExePassed picks the id: false compares EX_ID, true compares EXE_ID. Instances whose
        // flags differ are never equal, so the comparison is the same from either side.
        if (isExePassed != that.isExePassed) return false;
        // Example: two models with EX_ID 5 and EXE_ID 9 and 10 are equal while both flags are
        // false, and unequal once both are set to true.
        if (!that.isExePassed)
            return EX_ID == that.EX_ID;
        else return EXE_ID == that.EXE_ID;
    }

    @Override
    public int hashCode() {
        // The hash follows the id that equals compares.
        return Objects.hash(isExePassed ? EXE_ID : EX_ID);
    }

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

    public boolean isCardio() {
        return isCardio;
    }

    public void setCardio(boolean cardio) {
        isCardio = cardio;
    }

    public long getWlog_id() {
        return wlog_id;
    }

    public void setWlog_id(long wlog_id) {
        this.wlog_id = wlog_id;
    }

    public long getEXE_ID() {
        return EXE_ID;
    }

    public void setEXE_ID(long EXE_ID) {
        this.EXE_ID = EXE_ID;
    }

    public String getExSub() {
        return exSub;
    }

    public void setExSub(String exSub) {
        this.exSub = exSub;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public void setCompleted(boolean completed) {
        isCompleted = completed;
    }

    public long getEX_ID() {
        return EX_ID;
    }

    public void setEX_ID(long EX_ID) {
        this.EX_ID = EX_ID;
    }

    public String getEX_Name() {
        return EX_Name;
    }

    public void setEX_Name(String EX_Name) {
        this.EX_Name = EX_Name;
    }

    /**
     * Returns "" in place of null, so callers can test the path without a null check;
     * getStartImage, getEndImage and the three default image getters follow the same rule.
     */
    public String getTitleImage() {
        if (TitleImage != null) {
            return TitleImage;
        } else
            return "";
    }

    public void setTitleImage(String titleImage) {
        this.TitleImage = titleImage;
    }

    public String getStartImage() {
        if (StartImage != null) {
            return StartImage;
        } else
            return "";
    }

    public void setStartImage(String StartImage) {
        this.StartImage = StartImage;
    }

    public String getEndImage() {
        if (EndImage != null) {
            return EndImage;
        } else
            return "";
    }

    public void setEndImage(String endImage) {
        this.EndImage = endImage;
    }

    public int getGroupID() {
        return GroupID;
    }

    public void setGroupID(int groupID) {
        this.GroupID = groupID;
    }

    public String getNotes() {
        return Notes;
    }

    public void setNotes(String notes) {
        this.Notes = notes;
    }

    public int getSets() {
        return Sets;
    }

    public void setSets(int sets) {
        this.Sets = sets;
    }

    public String getInformation() {
        return Information;
    }

    public void setInformation(String information) {
        this.Information = information;
    }

    public boolean isFavorites() {
        return IsFavorites;
    }

    public void setFavorites(boolean favorites) {
        IsFavorites = favorites;
    }

    public boolean isCustom() {
        return IsCustom;
    }

    public void setCustom(boolean custom) {
        IsCustom = custom;
    }

    public String getDefaultPriviewImage() {
        if (defaultPriviewImage != null) {
            return defaultPriviewImage;
        } else
            return "";
    }

    public void setDefaultPriviewImage(String defaultPriviewImage) {
        this.defaultPriviewImage = defaultPriviewImage;
    }

    public String getDefaultStartImage() {
        if (defaultStartImage != null) {
            return defaultStartImage;
        } else
            return "";
    }

    public void setDefaultStartImage(String defaultStartImage) {
        this.defaultStartImage = defaultStartImage;
    }

    public String getDefaultEndImage() {
        if (defaultEndImage != null) {
            return defaultEndImage;
        } else
            return "";
    }

    public long getExeDuration() {
        return ExeDuration;
    }

    public void setExeDuration(long exeDuration) {
        ExeDuration = exeDuration;
    }

    public double getExeDistance() {
        return ExeDistance;
    }

    public void setExeDistance(double exeDistance) {
        ExeDistance = exeDistance;
    }

    public String getWeightExe() {
        return weightExe;
    }

    public void setWeightExe(String weightExe) {
        this.weightExe = weightExe;
    }

    public String getRepsExe() {
        return RepsExe;
    }

    public void setRepsExe(String repsExe) {
        RepsExe = repsExe;
    }

    public void setDefaultEndImage(String defaultEndImage) {
        this.defaultEndImage = defaultEndImage;
    }

    public String getGrp_id() {
        return grp_id;
    }

    public void setGrp_id(String grp_id) {
        this.grp_id = grp_id;
    }

    public String getGrp_name() {
        return grp_name;
    }

    public void setGrp_name(String grp_name) {
        this.grp_name = grp_name;
    }

    /**
     * Boxes the primitive field, so the result is never null; compare two results with equals or
     * after unboxing, since == on Long compares objects outside the small cached range.
     */
    public Long getWK_ID() {
        return WK_ID;
    }

    /**
     * Takes a primitive long while the getter returns Long, so the stored value can never be null.
     */
    public void setWK_ID(long WK_ID) {
        this.WK_ID = WK_ID;
    }

    public Long getRT_ID() {
        return RT_ID;
    }

    public void setRT_ID(long RT_ID) {
        this.RT_ID = RT_ID;
    }

    public int getOrder_by() {
        return order_by;
    }

    public void setOrder_by(int order_by) {
        this.order_by = order_by;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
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

    public String getDurationStr() {
        return durationStr;
    }

    public void setDurationStr(String durationStr) {
        this.durationStr = durationStr;
    }

    public String getDistanceStr() {
        return distanceStr;
    }

    public void setDistanceStr(String distanceStr) {
        this.distanceStr = distanceStr;
    }

    public ArrayList<RoutineExercisesModel> getRoutineSubModelArrayList() {
        return routineSubModelArrayList;
    }

    public void setRoutineSubModelArrayList(ArrayList<RoutineExercisesModel> routineSubModelArrayList) {
        this.routineSubModelArrayList = routineSubModelArrayList;
    }

    public long getDurationexe() {
        return durationexe;
    }

    public void setDurationexe(long durationexe) {
        this.durationexe = durationexe;
    }

    public double getDistancexe() {
        return distancexe;
    }

    public void setDistancexe(double distancexe) {
        this.distancexe = distancexe;
    }

    public String getTotalweightexe() {
        return totalweightexe;
    }

    public void setTotalweightexe(String totalweightexe) {
        this.totalweightexe = totalweightexe;
    }

    public String getTotalweightreps() {
        return totalweightreps;
    }

    public void setTotalweightreps(String totalweightreps) {
        this.totalweightreps = totalweightreps;
    }

    public boolean isIsselected() {
        return Isselected;
    }

    public void setIsselected(boolean isselected) {
        Isselected = isselected;
    }

    public int getIs_deleted() {
        return Is_deleted;
    }

    public void setIs_deleted(int is_deleted) {
        Is_deleted = is_deleted;
    }

    /**
     * 0 means the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the format the Parcel constructor reads back: every write must have a read of
     * the same type at the same position, and a new field must be added on both sides together.
     * Booleans are written as one byte, 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(EX_ID);
        dest.writeString(eid);
        dest.writeString(EX_Name);
        dest.writeString(TitleImage);
        dest.writeString(StartImage);
        dest.writeString(EndImage);
        dest.writeInt(GroupID);
        dest.writeString(Notes);
        dest.writeInt(Sets);
        dest.writeString(Information);
        dest.writeByte((byte) (IsFavorites ? 1 : 0));
        dest.writeByte((byte) (IsCustom ? 1 : 0));
        dest.writeString(defaultPriviewImage);
        dest.writeString(defaultStartImage);
        dest.writeString(defaultEndImage);
        dest.writeDouble(weight);
        dest.writeInt(reps);
        dest.writeLong(duration);
        dest.writeLong(durationexe);
        dest.writeLong(ExeDuration);
        dest.writeDouble(distance);
        dest.writeDouble(distancexe);
        dest.writeDouble(ExeDistance);
        dest.writeByte((byte) (isCardio ? 1 : 0));
        dest.writeString(grp_id);
        dest.writeString(grp_name);
        dest.writeLong(WK_ID);
        dest.writeLong(EXE_ID);
        dest.writeLong(RT_ID);
        dest.writeInt(order_by);
        dest.writeString(totalWeight);
        dest.writeString(totalweightexe);
        dest.writeString(weightExe);
        dest.writeString(totalReps);
        dest.writeString(totalweightreps);
        dest.writeString(RepsExe);
        dest.writeString(durationStr);
        dest.writeString(distanceStr);
        dest.writeString(exSub);
        dest.writeByte((byte) (isCompleted ? 1 : 0));
        dest.writeLong(wlog_id);
        dest.writeByte((byte) (Isselected ? 1 : 0));
        dest.writeInt(Is_deleted);
        // Written last, so the Parcel constructor also reads the list last; each element is
        // written through RoutineExercisesModel's own writeToParcel.
        dest.writeTypedList(routineSubModelArrayList);
    }
}
