package com.galdator.gymworkout.imagePicker;

/**
 * The picker callback types that DefaultCallback implements.
 */
public class EasyImage {

    public enum ImageSource {
        CAMERA_IMAGE, GALLERY
    }

    public interface Callbacks {
        void onImagePickerError(Exception e, ImageSource source, int type);

        void onCanceled(ImageSource source, int type);
    }
}
