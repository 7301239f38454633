/*
 * Describes a workout with an id, a name, a favourite flag and a sort position. Its identity is
 * wk_id alone, because equals and hashCode use only that field.
 */
package com.galdator.gymworkout.model;

public class WorkoutModel {
    long wk_id;
    String wk_name;
    boolean is_favorites;
    public  WorkoutModel(){

    }
    int order_by;

    /**
     * Copies all four fields. order_by is read directly, since private access works within the
     * same class.
     */
    public WorkoutModel(WorkoutModel workoutModel) {
        this.wk_id = workoutModel.getWk_id();
        this.wk_name = workoutModel.getWk_name();
        this.is_favorites = workoutModel.isFavorites();
        this.order_by = workoutModel.order_by;

    }

    public WorkoutModel(long wk_id, String wk_name, boolean is_favorites, int order_by) {
        this.wk_id = wk_id;
        this.wk_name = wk_name;
        this.is_favorites = is_favorites;
        this.order_by = order_by;


    }
    public long getWk_id() {
        return wk_id;
    }

    public void setWk_id(long wk_id) {
        this.wk_id = wk_id;
    }

    public String getWk_name() {
        return wk_name;
    }

    public void setWk_name(String wk_name) {
        this.wk_name = wk_name;
    }

    public boolean isFavorites() {
        return is_favorites;
    }

    public void setFavorites(boolean favorites) {
        is_favorites = favorites;
    }

    public int getOrder_by() {
        return order_by;
    }

    public void setOrder_by(int order_by) {
        this.order_by = order_by;
    }

    @Override
    public boolean equals(Object obj) {

        // isAssignableFrom lets subclass instances with the same wk_id count as equal. Null and
        // any other type give false.
        if (obj == null || !WorkoutModel.class.isAssignableFrom(obj.getClass())) return false;

        WorkoutModel that=(WorkoutModel ) obj;

        return this.wk_id == that.getWk_id();
    }

    @Override
    public int hashCode() {
        // Hashes the same wk_id that equals compares, so the two stay consistent in hash-based
        // collections.
        return Long.hashCode(wk_id);
    }
}
