package com.dalvevio.image.glide;

/**
 * Entry point of the image loading chain: XLImageView.source(url).imageConfig()...configImage().into(view).
 */
public class XLImageView {

    /**
     * App-wide loading defaults. None is registered, so ImageLoader applies no defaults of its own.
     */
    public static class ImageLoaderStrategy {
    }

    private static ImageLoaderStrategy sImageLoaderStrategy;

    public static ImageLoaderStrategy getImageLoaderStrategy() {
        return sImageLoaderStrategy;
    }

    public static ImageLoader source(String uri) {
        return ImageLoader.create().source(uri);
    }
}
