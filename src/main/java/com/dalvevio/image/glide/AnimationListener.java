/*
 * Callback contract for animated drawable lifecycle events: start, frame index, reset, repeat and
 * stop.
 */
package com.dalvevio.image.glide;

import android.graphics.drawable.Drawable;

public interface AnimationListener {
    void onAnimationStart(Drawable drawable);

    void onAnimationFrame(Drawable drawable, int index);

    void onAnimationReset(Drawable drawable);

    void onAnimationRepeat(Drawable drawable);

    void onAnimationStop(Drawable drawable);
}
