package com.zenralix.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Shrinks a camera photo for upload (the class keeps the lower-case name its callers use).
 */
public class saveBitmapToFile {

    private static final String TAG = "saveBitmapToFile";
    // Longest side of the saved image, in pixels.
    private static final int MAX_SIDE = 1024;

    /**
     * Decodes the photo in file with a sample size that brings its longest side near MAX_SIDE,
     * writes it as JPEG (quality 80) to newPath and returns newPath. If the photo cannot be read
     * or written, the original file's path is returned.
     */
    public static String saveBitmapToFile(File file, String newPath) {
        if (file == null || !file.exists()) {
            return file == null ? null : file.getPath();
        }
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), bounds);
            int sample = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
            if (bitmap == null) {
                return file.getPath();
            }

            File out = new File(newPath);
            File parent = out.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            OutputStream os = new FileOutputStream(out);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
                os.flush();
            } finally {
                os.close();
                bitmap.recycle();
            }
            return out.getPath();
        } catch (IOException e) {
            Log.e(TAG, "save " + newPath, e);
            return file.getPath();
        }
    }
}
