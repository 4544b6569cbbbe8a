/*
 * Registers VideoModule; the Video override has an empty body and performs no action.
 */
package com.dalvevio.liveguo.module;

import android.content.Context;

import com.dalvevio.library.module.VideoModule;

public class VideoModuleImp extends VideoModule {
    @Override
    public void Video(Context context) {
    }
}
