/*
 * Small stand-in for the EasyImage library (pl.aprilapps.easyphotopicker), written for this
 * project. It covers only what the app calls.
 */
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens the camera or the gallery for an image and turns the result into local files.
 * <p>
 * The camera writes into a new file in the app's cache dir (cache/EasyImage), passed as
 * MediaStore.EXTRA_OUTPUT through the app's FileProvider when one covers the cache dir (without
 * one, the small bitmap the camera returns is saved into that file instead). A gallery
 * pick is copied from its content Uri into the same folder. The pending camera file is kept in
 * SharedPreferences so a result still finds it after the activity was recreated.
 */
public class EasyImage {

    private static final String TAG = "EasyImage";
    private static final int REQ_TAKE_PICTURE = 0x3A71;
    private static final int REQ_PICK_GALLERY = 0x3A72;
    private static final String PREFS = "pl.aprilapps.easyphotopicker";
    private static final String KEY_CAMERA_FILE = "pending_camera_file";
    private static final String CACHE_FOLDER = "EasyImage";

    // Kept as given. This stand-in opens no chooser (the app opens camera and gallery directly)
    // and never copies to a public gallery folder (the app passes false).
    private final String chooserTitle;
    private final boolean copyImagesToPublicGalleryFolder;
    private final ChooserType chooserType;
    private final String folderName;
    private final boolean allowMultiple;

    private EasyImage(Builder b) {
        this.chooserTitle = b.chooserTitle;
        this.copyImagesToPublicGalleryFolder = b.copyImagesToPublicGalleryFolder;
        this.chooserType = b.chooserType;
        this.folderName = b.folderName;
        this.allowMultiple = b.allowMultiple;
    }

    public static class Builder {
        private String chooserTitle = "";
        private boolean copyImagesToPublicGalleryFolder = false;
        private ChooserType chooserType = ChooserType.CAMERA_AND_GALLERY;
        private String folderName = CACHE_FOLDER;
        private boolean allowMultiple = false;

        /** The context is not kept: each open/handle call gets the activity it works with. */
        public Builder(Context context) {
        }

        public Builder setChooserTitle(String chooserTitle) {
            this.chooserTitle = chooserTitle;
            return this;
        }

        public Builder setCopyImagesToPublicGalleryFolder(boolean copy) {
            this.copyImagesToPublicGalleryFolder = copy;
            return this;
        }

        public Builder setChooserType(ChooserType chooserType) {
            this.chooserType = chooserType;
            return this;
        }

        public Builder setFolderName(String folderName) {
            this.folderName = folderName;
            return this;
        }

        /** Lets the gallery return several images at once. */
        public Builder allowMultiple(boolean allowMultiple) {
            this.allowMultiple = allowMultiple;
            return this;
        }

        public EasyImage build() {
            return new EasyImage(this);
        }
    }

    /** Starts the camera app (ACTION_IMAGE_CAPTURE) writing into a new cache file. */
    public void openCameraForImage(Activity activity) {
        File file;
        try {
            file = createCacheFile(activity, ".jpg");
        } catch (IOException e) {
            Log.e(TAG, "Cannot create the camera file", e);
            Toast.makeText(activity, "Cannot create a file for the photo", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri output = shareableUri(activity, file);
        if (output != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // Without an output Uri the camera returns a small bitmap, which onCameraResult saves.
        prefs(activity).edit().putString(KEY_CAMERA_FILE, file.getAbsolutePath()).commit();
        try {
            activity.startActivityForResult(intent, REQ_TAKE_PICTURE);
        } catch (ActivityNotFoundException e) {
            prefs(activity).edit().remove(KEY_CAMERA_FILE).commit();
            file.delete();
            Toast.makeText(activity, "No camera app found", Toast.LENGTH_SHORT).show();
        }
    }

    /** Starts an image picker (ACTION_GET_CONTENT, image/*). */
    public void openGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (allowMultiple) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        try {
            activity.startActivityForResult(intent, REQ_PICK_GALLERY);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "No gallery app found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hands a result of openCameraForImage/openGallery to the callbacks. Results for request
     * codes this object did not issue are ignored.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity,
                                     DefaultCallback callbacks) {
        if (requestCode == REQ_TAKE_PICTURE) {
            onCameraResult(resultCode, data, activity, callbacks);
        } else if (requestCode == REQ_PICK_GALLERY) {
            onGalleryResult(resultCode, data, activity, callbacks);
        }
    }

    private void onCameraResult(int resultCode, Intent data, Activity activity, DefaultCallback callbacks) {
        SharedPreferences prefs = prefs(activity);
        String path = prefs.getString(KEY_CAMERA_FILE, null);
        prefs.edit().remove(KEY_CAMERA_FILE).commit();
        File file = path == null ? null : new File(path);

        if (resultCode != Activity.RESULT_OK) {
            if (file != null && file.length() == 0) file.delete();
            callbacks.onCanceled(MediaSource.CAMERA_IMAGE);
            return;
        }
        if (file == null) {
            callbacks.onImagePickerError(new IllegalStateException("No pending camera file"), MediaSource.CAMERA_IMAGE);
            return;
        }
        if (!file.exists() || file.length() == 0) {
            // Some camera apps ignore EXTRA_OUTPUT and return only a small bitmap.
            Bundle extras = data == null ? null : data.getExtras();
            Object thumb = extras == null ? null : extras.getParcelable("data");
            if (thumb instanceof Bitmap) {
                try (OutputStream out = new FileOutputStream(file)) {
                    ((Bitmap) thumb).compress(Bitmap.CompressFormat.JPEG, 95, out);
                } catch (IOException e) {
                    callbacks.onImagePickerError(e, MediaSource.CAMERA_IMAGE);
                    return;
                }
            }
        }
        if (!file.exists() || file.length() == 0) {
            file.delete();
            callbacks.onImagePickerError(new IllegalStateException("The camera returned no image"),
                    MediaSource.CAMERA_IMAGE);
            return;
        }
        callbacks.onMediaFilesPicked(new MediaFile[]{new MediaFile(Uri.fromFile(file), file)},
                MediaSource.CAMERA_IMAGE);
    }

    private void onGalleryResult(int resultCode, Intent data, Activity activity, DefaultCallback callbacks) {
        if (resultCode != Activity.RESULT_OK) {
            callbacks.onCanceled(MediaSource.GALLERY);
            return;
        }
        List<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    Uri uri = clip.getItemAt(i).getUri();
                    if (uri != null) uris.add(uri);
                }
            }
            if (uris.isEmpty() && data.getData() != null) {
                uris.add(data.getData());
            }
        }
        if (uris.isEmpty()) {
            callbacks.onImagePickerError(new IllegalStateException("The gallery returned no image"), MediaSource.GALLERY);
            return;
        }
        if (!allowMultiple && uris.size() > 1) {
            uris = uris.subList(0, 1);
        }
        MediaFile[] files = new MediaFile[uris.size()];
        try {
            for (int i = 0; i < files.length; i++) {
                files[i] = new MediaFile(uris.get(i), copyToCache(activity, uris.get(i)));
            }
        } catch (IOException | RuntimeException e) {
            callbacks.onImagePickerError(e, MediaSource.GALLERY);
            return;
        }
        callbacks.onMediaFilesPicked(files, MediaSource.GALLERY);
    }

    /** Copies the content behind uri into a new file in the cache folder. */
    private static File copyToCache(Context ctx, Uri uri) throws IOException {
        ContentResolver resolver = ctx.getContentResolver();
        String ext = null;
        String type = resolver.getType(uri);
        if (type != null) ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        if (ext == null || ext.isEmpty()) ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        if (ext == null || ext.isEmpty()) ext = "jpg";
        InputStream in = resolver.openInputStream(uri);
        if (in == null) throw new IOException("Cannot open " + uri);
        File out = createCacheFile(ctx, "." + ext);
        try (InputStream input = in; OutputStream output = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = input.read(buf)) > 0) output.write(buf, 0, n);
        } catch (IOException e) {
            out.delete();
            throw e;
        }
        return out;
    }

    private static File createCacheFile(Context ctx, String suffix) throws IOException {
        File dir = new File(ctx.getCacheDir(), CACHE_FOLDER);
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("Cannot create " + dir);
        return File.createTempFile("IMG_" + System.currentTimeMillis() + "_", suffix, dir);
    }

    /**
     * A Uri another app may write to, from the first FileProvider of this app that covers the
     * file; null when there is none (a file Uri must not be handed to another app).
     */
    private static Uri shareableUri(Context ctx, File file) {
        try {
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(),
                    PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA);
            if (info.providers != null) {
                for (ProviderInfo provider : info.providers) {
                    if (provider.authority == null) continue;
                    for (String authority : provider.authority.split(";")) {
                        try {
                            return FileProvider.getUriForFile(ctx, authority, file);
                        } catch (RuntimeException notAFileProviderOrNotCovered) {
                            // try the next one
                        }
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // fall through
        }
        Log.w(TAG, "No FileProvider covers " + file + "; the camera will return a small bitmap");
        return null;
    }

    private static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
