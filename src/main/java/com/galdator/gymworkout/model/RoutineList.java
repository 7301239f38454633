package com.galdator.gymworkout.model;

/**
 * A routine logged on one day, as listed by DBHelper.getRoutineList: one of that day's logs and the
 * routine's id and name.
 */
public class RoutineList {
    long wlog_id;
    long rt_id;
    String rt_name;

    public long getWlog_id() {
        return wlog_id;
    }

    public void setWlog_id(long wlog_id) {
        this.wlog_id = wlog_id;
    }

    public long getRt_id() {
        return rt_id;
    }

    public void setRt_id(long rt_id) {
        this.rt_id = rt_id;
    }

    public String getRt_name() {
        return rt_name;
    }

    public void setRt_name(String rt_name) {
        this.rt_name = rt_name;
    }
}
