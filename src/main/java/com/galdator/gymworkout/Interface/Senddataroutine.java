/*
 * Callback for adding a set, passing a RoutineExercisesModel with its position and an update flag,
 * and sending a position.
 */
package com.galdator.gymworkout.Interface;

import com.galdator.gymworkout.model.RoutineExercisesModel;

public interface Senddataroutine {
    void AddSet(boolean set);
    void setValue(boolean update, RoutineExercisesModel routineExercisesModel, int position);
    void sendPos(int position);
}
