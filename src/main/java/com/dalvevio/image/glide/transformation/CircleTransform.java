/*
 * Glide runs transform on each decoded bitmap. equals, hashCode and updateDiskCacheKey all include
 * both border fields, so results with different borders are cached apart. The ring is drawn onto
 * the cropped bitmap itself, which is then returned as the result.
 */
package com.dalvevio.image.glide.transformation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Crops the image to a circle and draws a ring of borderWidth pixels in borderColor inside its edge.
 */
public class CircleTransform extends BitmapTransformation {
    private static final String ID = "com.dalvevio.image.glide.transformation.CircleTransform";
    private final int borderWidth;
    private final int borderColor;

    public CircleTransform(int borderWidth, int borderColor) {
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // circleCrop takes its output bitmap from the pool and leaves the corners outside the
        // circle transparent.
        Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        paint.setColor(borderColor);
        float radius = Math.min(circle.getWidth(), circle.getHeight()) / 2f;
        Canvas canvas = new Canvas(circle);
        // A stroke is centred on its path, so the radius is pulled in by half the width to keep
        // the whole ring inside. A width of 4 on a 100 px image draws at radius 48 and covers 46
        // to 50.
        canvas.drawCircle(circle.getWidth() / 2f, circle.getHeight() / 2f, radius - borderWidth / 2f, paint);
        // Detaches the canvas from the bitmap once drawing is finished.
        canvas.setBitmap(null);
        return circle;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CircleTransform && ((CircleTransform) o).borderWidth == borderWidth
                && ((CircleTransform) o).borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        // Built from the same fields as equals, so equal transforms always hash alike.
        return ID.hashCode() + borderWidth * 31 + borderColor;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Putting both fields in the key gives each border width and colour its own disk cache
        // entry; width 4 in white hashes the text ID followed by "4,-1".
        messageDigest.update((ID + borderWidth + "," + borderColor).getBytes(StandardCharsets.UTF_8));
    }
}
