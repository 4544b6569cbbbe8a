/*
 * Wraps ImageLoadController behind a simpler builder. source() stores a string, and each into() or
 * imageConfig() call runs apply(). apply() creates the DownloadStep on first use and, when
 * XLImageView reports a strategy, passes the circle and static-image flags through the config
 * step.
 */
package com.dalvevio.image.glide;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

/**
 * ImageLoader图片网络库封装
 */
public class ImageLoader {
    private ImageLoadController.LoadStep step;

    /**
     * URL/或Path路径
     */
    private String uri;

    /**
     * 圆形
     */
    private boolean isAsCircle = false;

    /**
     * 强制静态图
     */
    private boolean isForceStaticImage = false;

    //创建ImageLoader
    public static ImageLoader create() {
        return new ImageLoader();
    }

    //应用的配置
    private ImageLoadController.LoadStep apply() {
        XLImageView.ImageLoaderStrategy imageLoaderStrategy = XLImageView.getImageLoaderStrategy();

        //判断当前的uri是否是空的,如果是空的,且自己定义的格式需要强制配置为""
        if (TextUtils.isEmpty(uri) && imageLoaderStrategy != null) {
            uri = "";
        }

        // The step is built from the uri only once, so a source() call after the first apply()
        // does not change what is loaded.
        if (step == null) {
            step = new ImageLoadController.DownloadStep(uri);
        }

        if (imageLoaderStrategy != null) {
            ImageLoadController.ImageConfigStep imageConfigStep;

            imageConfigStep = step.imageConfig();

            if (isAsCircle) {//圆形
                imageConfigStep = imageConfigStep.asCircle().scaleType(ImageView.ScaleType.CENTER_CROP);
            }

            if (isForceStaticImage) {//强制静态图
                imageConfigStep = imageConfigStep.forceStaticImage();
            }

            step = imageConfigStep.configImage();
        }

        return step;
    }

    //系统图像配置
    public ImageLoadController.ImageConfigStep imageConfig() {
        // Returns the step's shared config step, so changes made on it reach the same ImageConfig
        // that into() reads.
        apply();
        return step.imageConfig();
    }

    public ImageLoader source(String uri) {
        this.uri = uri;
        return this;
    }

    public ImageLoader source(Uri uri) {
        this.uri = uri.toString();
        return this;
    }

    public void into(ImageView draweeView, ImageAnimListener animationListener) {
        apply().into(draweeView, null, animationListener);
    }

    public void into(ImageView draweeView, ImageRequestListener requestListener) {
        apply().into(draweeView, requestListener, null);
    }

    public void into(ImageView draweeView) {
        apply().into(draweeView, null, null);
    }
}
