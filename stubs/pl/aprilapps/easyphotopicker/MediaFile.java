/*
 * Small stand-in for the EasyImage library (pl.aprilapps.easyphotopicker), written for this
 * project. It covers only what the app calls.
 */
package pl.aprilapps.easyphotopicker;

import android.net.Uri;

import java.io.File;

/** A picked image: the Uri it came from and the local file that holds it. */
public class MediaFile {

    private final Uri uri;
    private final File file;

    public MediaFile(Uri uri, File file) {
        this.uri = uri;
        this.file = file;
    }

    public Uri getUri() {
        return uri;
    }

    public File getFile() {
        return file;
    }
}
