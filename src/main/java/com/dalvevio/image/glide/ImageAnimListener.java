package com.dalvevio.image.glide;

import android.graphics.drawable.Drawable;

/**
 * Load and playback events of one image; callers override the ones they need.
 */
public class ImageAnimListener implements AnimationListener {
    @Override
    public void onAnimationStart(Drawable drawable) {
    }

    @Override
    public void onAnimationFrame(Drawable drawable, int index) {
    }

    @Override
    public void onAnimationReset(Drawable drawable) {
    }

    @Override
    public void onAnimationRepeat(Drawable drawable) {
    }

    @Override
    public void onAnimationStop(Drawable drawable) {
    }

    /**
     * The load of url failed.
     */
    public void onLoadFail(String url) {
    }
}
