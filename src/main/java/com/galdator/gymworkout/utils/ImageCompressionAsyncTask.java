package com.galdator.gymworkout.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.galdator.gymworkout.Interface.ImageListener;
import com.galdator.gymworkout.activity.CreateExerciseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stores the picked preview, start and end images in the media folder and reports the bare file
 * names, as read back through AppConstant.getDbImagePath. An empty input gives "" and an asset
 * path is passed through unchanged. The listener is always called, on the UI thread.
 */
public class ImageCompressionAsyncTask extends AsyncTask<Void, Void, String[]> {

    private Context context;
    private String priviewPath, startPath, endPath;
    private ImageListener listener;

    public ImageCompressionAsyncTask(Context context, String priviewPath, String startPath, String endPath, ImageListener listener) {
        this.context = context;
        this.priviewPath = priviewPath;
        this.startPath = startPath;
        this.endPath = endPath;
        this.listener = listener;
    }

    @Override
    protected String[] doInBackground(Void... voids) {
        return new String[]{store(priviewPath), store(startPath), store(endPath)};
    }

    @Override
    protected void onPostExecute(String[] names) {
        listener.onImageCopy(names[0], names[1], names[2]);
    }

    /**
     * Writes the image as a JPEG under a new unique name; a file that cannot be decoded is copied
     * as it is. On failure "" is returned, so the caller keeps its current value.
     */
    private String store(String path) {
        if (path == null || path.isEmpty()) {
            return "";
        }
        if (path.contains(AppConstant.ASSEST_PATH)) {
            return path;
        }
        String name = AppConstant.getUniqueIdString() + ".jpg";
        File out = new File(AppConstant.getMediaDir(context), name);
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                FileOutputStream stream = new FileOutputStream(out);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                } finally {
                    stream.close();
                }
            } else {
                CreateExerciseActivity.copy(new File(path), out);
            }
            return name;
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
