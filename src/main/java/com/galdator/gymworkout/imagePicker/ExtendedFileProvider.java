package com.galdator.gymworkout.imagePicker;

import androidx.core.content.FileProvider;

/**
 * Provides content Uris for files
 */
public class ExtendedFileProvider extends FileProvider {

}
