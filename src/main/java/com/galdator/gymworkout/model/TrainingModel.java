/*
 * Plain holder for a training entry's id, name and image as strings. It does no validation and
 * does not override equals.
 */
package com.galdator.gymworkout.model;

public class TrainingModel {
    String Training_ID;
    String Training_Name;
    String TrainingImage;

    public TrainingModel() {
    }

    /**
     * Assigns the parameters straight to the fields. The no-argument constructor leaves all three
     * null.
     */
    public TrainingModel(String trainingId, String trainingName, String trainingImage) {
        Training_ID = trainingId;
        Training_Name = trainingName;
        TrainingImage = trainingImage;
    }


    public String getTraining_ID() {
        return Training_ID;
    }

    public void setTraining_ID(String training_ID) {
        Training_ID = training_ID;
    }

    public String getTraining_Name() {
        return Training_Name;
    }

    public void setTraining_Name(String training_Name) {
        Training_Name = training_Name;
    }

    public String getTrainingImage() {
        return TrainingImage;
    }

    public void setTrainingImage(String trainingImage) {
        TrainingImage = trainingImage;
    }
}
