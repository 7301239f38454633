/*
 * Callback that receives a main name, an original path and a thumbnail path after an image copy.
 */
package com.galdator.gymworkout.Interface;

public interface ImageListener {
    void onImageCopy(String mainName, String originalpath,String thumbnailPath);
}
