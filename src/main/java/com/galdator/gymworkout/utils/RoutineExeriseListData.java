package com.galdator.gymworkout.utils;

import com.galdator.gymworkout.model.ExercisesModel;

import java.util.ArrayList;

/**
 * Exercises picked (with their sets) for a routine, shared by the group screen, the list screen
 * and the routine screen. It starts empty, never null.
 */
public class RoutineExeriseListData {
    public static ArrayList<ExercisesModel> routineExercisesModelArrayList = new ArrayList<>();

    public static ArrayList<ExercisesModel> getRoutineExercisesModelArrayList() {
        return routineExercisesModelArrayList;
    }

    public static void setRoutineExercisesModelArrayList(ArrayList<ExercisesModel> routineExercisesModelArrayList) {
        RoutineExeriseListData.routineExercisesModelArrayList = routineExercisesModelArrayList;
    }
}
