/*
 * Describes one routine within a workout: its own id and the workout id, a display name, a label,
 * a colour code and a sort position. It also keeps state flags for the screen and session:
 * selected, done, running, deleted, and a finish time. Identity rests on rt_id alone, because
 * equals and hashCode both use only that field.
 */
package com.galdator.gymworkout.model;

public class RoutineModel {
    String name;
    long rt_id;
    long wk_id;
    String rt_name;
    String label;
    String color_code;
    int order_by;
    boolean isSelected;

    public int getIsPdone() {
        return IsPdone;
    }

    public void setIsPdone(int isPdone) {
        IsPdone = isPdone;
    }

    /**
     * Set to 0 explicitly. Is_running and Is_deleted get the same value implicitly as int
     * defaults.
     */
    int IsPdone=0;

    public long getFinishtime() {
        return finishtime;
    }

    public void setFinishtime(long finishtime) {
        this.finishtime = finishtime;
    }

    long finishtime;

    int Is_running;
    public int getIs_running() {return Is_running;    }
    public int getIs_deleted() {
        return Is_deleted;
    }

    public void setIs_deleted(int is_deleted) {
        Is_deleted = is_deleted;
    }

    int Is_deleted;
    public void setIs_running(int is_running) {
        Is_running = is_running;
    }

    public RoutineModel() {
    }

    public RoutineModel(String name) {
        this.name = name;
    }

    /**
     * Copies only the six id, name and ordering fields. name, isSelected, finishtime, IsPdone,
     * Is_running and Is_deleted fall back to their defaults in the copy.
     */
    public RoutineModel(RoutineModel routineModel) {
        this.rt_id = routineModel.getRt_id();
        this.wk_id = routineModel.getWk_id();
        this.rt_name = routineModel.getRt_name();
        this.label = routineModel.getLabel();
        this.color_code = routineModel.getColor_code();
        this.order_by = routineModel.getOrder_by();
    }

    public RoutineModel(long rt_id, long wk_id, String rt_name, String label, String color_code, int order_by) {
        this.rt_id = rt_id;
        this.wk_id = wk_id;
        this.rt_name = rt_name;
        this.label = label;
        this.color_code = color_code;
        this.order_by = order_by;
    }



    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }


    public long getRt_id() {
        return rt_id;
    }

    public void setRt_id(long rt_id) {
        this.rt_id = rt_id;
    }

    public long getWk_id() {
        return wk_id;
    }

    public void setWk_id(long wk_id) {
        this.wk_id = wk_id;
    }

    public String getRt_name() {
        return rt_name;
    }

    public void setRt_name(String rt_name) {
        this.rt_name = rt_name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getColor_code() {
        return color_code;
    }

    public void setColor_code(String color_code) {
        this.color_code = color_code;
    }

    public int getOrder_by() {
        return order_by;
    }

    public void setOrder_by(int order_by) {
        this.order_by = order_by;
    }

    @Override
    public boolean equals(Object obj) {
        // isAssignableFrom accepts subclasses, so a subclass instance with the same rt_id counts
        // as equal. Null and any other type give false.
        if (obj == null || !RoutineModel.class.isAssignableFrom(obj.getClass())) return false;

        RoutineModel that=(RoutineModel ) obj;

        // Two routines not yet given an id both hold rt_id 0, so they compare equal.
        return this.rt_id == that.getRt_id();
    }

    @Override
    public int hashCode() {
        // Hashes the same rt_id that equals compares, so routines work as HashMap keys and HashSet
        // members.
        return Long.hashCode(rt_id);
    }
}
