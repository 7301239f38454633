/*
 * Callback for updating, deleting or inserting a routine; each call is given the ExercisesModel
 * concerned.
 */
package com.galdator.gymworkout.Interface;

import com.galdator.gymworkout.model.ExercisesModel;

public interface SetsListener {
    void onUpdateRoutine(ExercisesModel exercisesModel);
    void onDeleteRoutine(ExercisesModel exercisesModel);
    void onInsertRoutine(ExercisesModel exercisesModel);
}
