/*
 * Implements PictureSelector's image engine by handing every load to Glide, with the request tied
 * to the given context's lifecycle. One shared instance is created on the first request and
 * reused, and it holds no state of its own. The preview load wraps the request in the callback's
 * loading indicator. Folder and grid thumbnails are fixed-size centre crops.
 */
package com.dalvevio.image.photo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * PictureSelector's image loading, done with Glide.
 */
public class GlideEngine implements ImageEngine {
    private static GlideEngine instance;

    /**
     * Synchronized so two threads making the first call at the same time cannot create two
     * instances; every later call returns the same object.
     */
    public static synchronized GlideEngine createGlideEngine() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Preview: the loading indicator shows until the image is in the view or failed.
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // The callback may be null; the image still loads, just without an indicator.
        if (callback != null) {
            callback.onShowLoading();
        }
        // Both listener outcomes hide the indicator, so it comes down whether the request succeeds
        // or fails.
        Glide.with(context).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (callback != null) {
                    callback.onHideLoading();
                }
                // Returning false lets Glide carry on with its usual handling, such as showing an
                // error placeholder on failure or setting the drawable on success.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (callback != null) {
                    callback.onHideLoading();
                }
                return false;
            }
        }).into(imageView);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // asBitmap decodes a single frame, so an animated file shows as a still; the 180x180
        // override followed by centreCrop gives a square cover.
        Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop().into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // This loads as a Drawable rather than a Bitmap, so Glide picks the decoder and an
        // animated GIF can stay animated in the grid.
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }
}
