/*
 * Small stand-in for the EasyImage library (pl.aprilapps.easyphotopicker), written for this
 * project. It covers only what the app calls.
 */
package pl.aprilapps.easyphotopicker;

/**
 * Receives the outcome of EasyImage.handleActivityResult. Only onMediaFilesPicked must be
 * written; cancel and error are ignored unless overridden.
 */
public abstract class DefaultCallback {

    /** One or more images were picked; their files are local copies the app may read. */
    public abstract void onMediaFilesPicked(MediaFile[] imageFiles, MediaSource source);

    /** Picking failed. */
    public void onImagePickerError(Throwable error, MediaSource source) {
    }

    /** The user backed out of the camera or the gallery. */
    public void onCanceled(MediaSource source) {
    }
}
