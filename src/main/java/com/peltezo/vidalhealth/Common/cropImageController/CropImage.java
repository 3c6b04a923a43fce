/*
 * onCreate decodes the picture named by the path extra and lays out the image with Crop and Cancel
 * buttons. cropAndReturn, run by Crop, reads the aspect extras, cuts the centred area and writes
 * the file before finishing. The path and the decoded bitmap are kept in fields so that later
 * click can reach them.
 */
package com.peltezo.vidalhealth.Common.cropImageController;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crop screen. It shows the picture from the "image-path" extra; Crop cuts the largest centred
 * area of the aspectX:aspectY shape, saves it as a JPEG beside
 * the original and returns its path under "image-path" with RESULT_OK. Cancel returns
 * RESULT_CANCELED.
 */
public class CropImage extends AppCompatActivity {
    public String imagePath;
    public Bitmap bitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imagePath = getIntent().getStringExtra("image-path");
        // A missing path or a file that cannot be decoded leaves bitmap null, so the screen ends
        // cancelled before any view is built.
        bitmap = imagePath == null ? null : BitmapFactory.decodeFile(imagePath);
        if (bitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        image.setImageBitmap(bitmap);
        root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setOnClickListener(v -> cropAndReturn());
        Button cancel = new Button(this);
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        root.addView(crop);
        root.addView(cancel);
        setContentView(root);
    }

    public void cropAndReturn() {
        // Each ratio is at least 1, so the divisions below never divide by zero.
        int aspectX = Math.max(1, getIntent().getIntExtra("aspectX", 1));
        int aspectY = Math.max(1, getIntent().getIntExtra("aspectY", 1));
        int width = bitmap.getWidth();
        // Example: a 1000x600 picture at 1:1 first tries height 1000, which is taller than 600, so
        // height becomes 600 and width 600.
        int height = width * aspectY / aspectX;
        if (height > bitmap.getHeight()) {
            height = bitmap.getHeight();
            width = height * aspectX / aspectY;
        }
        // The offsets centre the cut; for that example, (1000-600)/2 = 200 from the left and 0
        // from the top.
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
        File source = new File(imagePath);
        String name = source.getName();
        int dot = name.lastIndexOf('.');
        // photo.png becomes photo_crop.jpg beside it; a name with no dot, or only a leading dot,
        // keeps its whole name before _crop.jpg.
        File out = new File(source.getParentFile(), (dot > 0 ? name.substring(0, dot) : name) + "_crop.jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("image-path", out.getAbsolutePath()));
        finish();
    }
}
