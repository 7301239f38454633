package com.galdator.gymworkout.imagePicker;

/**
 * Subclasses implement only the remaining EasyImage.Callbacks methods; cancel and error are
 * silently ignored unless overridden.
 */
public abstract class DefaultCallback implements EasyImage.Callbacks {

    /**
     * Called when user canceled taking a photo; ignored by default.
     */
    @Override
    public void onCanceled(EasyImage.ImageSource source, int type) {
    }

    /**
     * Called when an image couldn't get picked for some reason; ignored by default.
     */
    @Override
    public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
    }
}
