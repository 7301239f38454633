/*
 * Decodes the image named by the Uri extra once, in onCreate, and keeps it in a field for crop to
 * cut from. If it cannot be loaded the screen closes at once with a toast. crop takes the largest
 * centred square, writes it as a JPEG to the cache folder and finishes with that file's path as
 * the result.
 */
package com.galdator.gymworkout.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.galdator.gymworkout.R;
import com.galdator.gymworkout.utils.AppConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the picked image (extra "Uri") and crops it to its centre square. The cropped copy is
 * written to the cache folder and its path returned as "sendPath". Back returns nothing.
 */
public class CropActivity extends AppCompatActivity {

    Toolbar toolbar;
    ImageView ivCrop;
    TextView btnCrop;
    Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ivCrop = findViewById(R.id.ivCrop);
        btnCrop = findViewById(R.id.btnCrop);

        bitmap = loadBitmap(getIntent().getStringExtra("Uri"));
        // loadBitmap returns null for a missing extra, a stream that cannot be opened or data
        // BitmapFactory cannot decode, so every load failure ends here.
        if (bitmap == null) {
            Toast.makeText(this, "Image can not be loaded", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        ivCrop.setImageBitmap(bitmap);
        btnCrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crop();
            }
        });
    }

    private Bitmap loadBitmap(String uri) {
        if (uri == null) {
            return null;
        }
        try {
            InputStream in = getContentResolver().openInputStream(Uri.parse(uri));
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                // Closed in finally so the stream is released whether decoding succeeds or not.
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void crop() {
        // The square's side is the shorter edge. Example: 1200 x 800 gives size 800, a left offset
        // of (1200 - 800) / 2 = 200 and a top offset of 0.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
        // Each crop gets its own file name in the cache folder from AppConstant.getUniqueId().
        File file = new File(getCacheDir(), "crop_" + AppConstant.getUniqueId() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // JPEG at quality 90; JPEG has no alpha channel, so any transparency in the source
                // is not kept.
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                // Closed in finally so the file handle is released even when compressing fails.
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // On a write failure the screen stays open with the image still shown, so the crop
            // button can be pressed again.
            Toast.makeText(this, "Image can not be saved", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        // Only the absolute file path is returned; the caller reads the image from that file.
        intent.putExtra("sendPath", file.getAbsolutePath());
        setResult(RESULT_OK, intent);
        finish();
    }
}
