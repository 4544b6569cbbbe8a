/*
 * Abstract video contract with one entry method that takes a Context.
 */
package com.dalvevio.library.module;

import android.content.Context;

public abstract class VideoModule {
    public abstract void Video(Context context);
}
