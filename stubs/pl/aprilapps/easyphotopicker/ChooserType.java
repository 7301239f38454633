/*
 * Small stand-in for the EasyImage library (pl.aprilapps.easyphotopicker), written for this
 * project. It covers only what the app calls.
 */
package pl.aprilapps.easyphotopicker;

/** Which sources a chooser offers. Kept by the builder; this stand-in opens no chooser. */
public enum ChooserType {
    CAMERA_AND_GALLERY
}
