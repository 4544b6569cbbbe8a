// Replacement for ypx ImagePicker's PBitmapUtils: writes a Bitmap to a file in the cache dir.
package com.ypx.imagepicker.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class PBitmapUtils {
    /** Returns the file's path, or null when it could not be written. */
    public static String saveBitmapToFile(Context context, Bitmap bitmap, String name, Bitmap.CompressFormat format) {
        String ext = format == Bitmap.CompressFormat.PNG ? ".png" : format == Bitmap.CompressFormat.JPEG ? ".jpg" : ".webp";
        File file = new File(context.getCacheDir(), name + ext);
        try (OutputStream os = new FileOutputStream(file)) {
            bitmap.compress(format, 100, os);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
