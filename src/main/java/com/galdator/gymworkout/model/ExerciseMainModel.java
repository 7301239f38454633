/*
 * Carries four long ids and an int order_by for one exercise entry and lets it cross Android
 * component boundaries as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * same fields in the same order, four longs then one int, and CREATOR calls that constructor when
 * the system rebuilds an instance.
 */
package com.galdator.gymworkout.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ExerciseMainModel implements Parcelable {
    long exeid,wk_id,rt_id,ex_id;
    int order_by;

    /**
     * Reads fields in exactly the order writeToParcel writes them; a new field must be added at
     * the same position on both sides, or every later value is read from the wrong place.
     */
    protected ExerciseMainModel(Parcel in) {
        exeid = in.readLong();
        wk_id = in.readLong();
        rt_id = in.readLong();
        ex_id = in.readLong();
        order_by = in.readInt();
    }

    /**
     * Android looks up this static field by the name CREATOR when unparceling; newArray only
     * allocates, leaving every slot null.
     */
    public static final Creator<ExerciseMainModel> CREATOR = new Creator<ExerciseMainModel>() {
        @Override
        public ExerciseMainModel createFromParcel(Parcel in) {
            return new ExerciseMainModel(in);
        }

        @Override
        public ExerciseMainModel[] newArray(int size) {
            return new ExerciseMainModel[size];
        }
    };

    public long getExeid() {
        return exeid;
    }

    public void setExeid(long exeid) {
        this.exeid = exeid;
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

    public ExerciseMainModel(long exeid, long wk_id, long rt_id, long ex_id, int order_by) {
        this.exeid = exeid;
        this.wk_id = wk_id;
        this.rt_id = rt_id;
        this.ex_id = ex_id;
        this.order_by = order_by;
    }

    /**
     * 0 means the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(exeid);
        parcel.writeLong(wk_id);
        parcel.writeLong(rt_id);
        parcel.writeLong(ex_id);
        parcel.writeInt(order_by);
    }
}
