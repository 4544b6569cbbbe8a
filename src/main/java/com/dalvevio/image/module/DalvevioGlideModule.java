package com.dalvevio.image.module;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module: Glide's annotation processor generates GlideApp, GlideRequests and
 * GlideRequest in this package from it.
 */
@GlideModule
public final class DalvevioGlideModule extends AppGlideModule {
}
