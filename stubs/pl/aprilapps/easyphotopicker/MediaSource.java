/*
 * Small stand-in for the EasyImage library (pl.aprilapps.easyphotopicker), written for this
 * project. It covers only what the app calls.
 */
package pl.aprilapps.easyphotopicker;

/** Where a picked image came from. */
public enum MediaSource {
    CAMERA_IMAGE,
    GALLERY
}
