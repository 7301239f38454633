package com.galdator.gymworkout.model;

import java.util.Objects;

/**
 * One muscle group from group_mast. Two groups are equal when their ids match, so a probe with
 * only the id set finds the stored group in a list.
 */
public class ExercisesGroup {
    int id;
    String name;
    String imageName;
    int orderby;

    public ExercisesGroup() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public int getOrderby() {
        return orderby;
    }

    public void setOrderby(int orderby) {
        this.orderby = orderby;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        return id == ((ExercisesGroup) obj).id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
