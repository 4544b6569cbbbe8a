/*
 * Builds and runs Glide image loads through a fluent chain. A LoadStep turns a string, Uri, File
 * or resource id into a Uri, and its imageConfig() hands out one ImageConfigStep that fills an
 * ImageConfig. configImage() attaches that config back to the LoadStep and returns it. into() then
 * turns the config into RequestOptions and thumbnail requests, picks a GIF, bitmap or drawable
 * request, and loads into the ImageView. The ImageConfig is shared by reference between the two
 * steps, so edits made through the config step after configImage() still reach the load.
 */
package com.dalvevio.image.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Px;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dalvevio.image.glide.transformation.CircleTransform;
import com.dalvevio.image.module.GlideApp;
import com.dalvevio.image.module.GlideRequest;
import com.dalvevio.image.module.GlideRequests;
import com.dalvevio.library.base.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片加载控制类
 */

public class ImageLoadController {

    /**
     * Plain option holder filled by ImageConfigStep and read by LoadStep. The int fields use -1 to
     * mean not set, which is why the resource-id, radius and border checks compare against -1.
     */
    static class ImageConfig {
        boolean useNewHierarchy = false;//是否使用X新的GenericDraweeHierarchy属性
        Drawable placeholderDrawable = null;    // 占位图
        int placeholderResId = -1;
        Drawable failureDrawable;    // 失败图
        int failureResId = -1;
        Drawable fallbackDrawable;
        int fallbackResId = -1;
        /**
         * A value of -1 or 0 leaves the animation alone. Any other value makes dealOnResourceReady
         * set that loop count on GIF and WebP results.
         */
        int loopCount = -1;//循环播放数，-1为无限
        boolean asCircle = false;// 是否转为圆形
        boolean asBitmap = false;//是否Bitmap
        boolean asGif = false;//是否Gif
        boolean asDrawable = false;//是否Drawable
        /**
         * Set by both asRound(int) and cornersRadii(int[]). getTransformations ignores it whenever
         * asCircle is also set.
         */
        boolean asRound = false;// 是否转为圆角
        boolean forceStaticImage = false;//强制为静态图片
        boolean noTransformation = false;//禁止任何transformation（图片转化处理等：Palette,Blur...）
        boolean noCache = false;//装载成功后是否支持自动缓存
        boolean noDiskCache = false;//装载成功后是否支持自动缓存(磁盘)
        /**
         * Must hold at least four entries when used, because getTransformations reads indexes 0 to
         * 3 directly.
         */
        int[] cornersRadii = null; //左上角、右上角、右下角、左下角
        /**
         * With asCircle this is drawn as an oval background, otherwise as a plain background
         * color. It takes precedence over backgroundDrawable.
         */
        int backgroundColor = -1;//主要圆形background颜色
        Drawable backgroundDrawable = null;//主要圆形background颜色
        boolean animFade = false;//是否开启淡入效果
        /**
         * Left null until configImage(), which falls back to FIT_CENTER.
         */
        ImageView.ScaleType scaleType; //图片缩放类型
        //圆角半径
        int cornerRadius = -1;
        /**
         * Border width and color are used only together and only for circles. If either is -1, a
         * plain circle crop is applied instead.
         */
        int roundBorderWidth = -1;
        int roundBorderColor = -1;
        //图片宽高
        float sizeWidth = -1;
        float sizeHight = -1;
    }

    /**
     * 图片设置步骤
     */
    public static class ImageConfigStep {
        /**
         * Owning load step; configImage() returns it so the chain can continue with into().
         */
        private LoadStep mLoadStep;
        /**
         * Created once per config step and handed to the LoadStep by reference, not copied.
         */
        private ImageConfig mImageConfig;

        public ImageConfigStep(LoadStep loadStep) {
            this.mLoadStep = loadStep;
            this.mImageConfig = new ImageConfig();
        }

        /**
         * 确定配置结束指令
         *
         * @return
         */
        public LoadStep configImage() {
            // The default is filled in here rather than in ImageConfig, so a scaleType() call made
            // earlier is kept.
            if (mImageConfig.scaleType == null) {
                this.scaleType(ImageView.ScaleType.FIT_CENTER);//默认适应状态
            }
            // Attaching the config is what makes parseImageConfig and the placeholder requests
            // take effect. Without this call LoadStep.mImageConfig stays null and into() loads
            // with default options.
            mLoadStep.setImageConfig(mImageConfig);
            return mLoadStep;
        }

        /**
         * 禁用内存缓存
         *
         * @return
         */
        public ImageConfigStep noCache() {
            mImageConfig.noCache = true;
            return this;
        }

        /**
         * 禁用磁盘缓存
         *
         * @return
         */
        public ImageConfigStep noDiskCache() {
            mImageConfig.noDiskCache = true;
            return this;
        }

        /**
         * 开启淡入效果
         *
         * @return
         */
        public ImageConfigStep animFade() {
            mImageConfig.animFade = true;
            return this;
        }

        /**
         * 设置ScaleType
         *
         * @return
         */
        public ImageConfigStep scaleType(ImageView.ScaleType type) {
            mImageConfig.scaleType = type;
            return this;
        }

        /**
         * 设置占位图
         *
         * @return
         */
        public ImageConfigStep placeholder(Drawable drawable) {
            mImageConfig.placeholderDrawable = drawable;
            return this;
        }

        public ImageConfigStep placeholder(@DrawableRes int resId) {
            mImageConfig.placeholderResId = resId;
            return this;
        }

        /**
         * 设置加载失败占位图
         *
         * @return
         */
        public ImageConfigStep failure(Drawable drawable) {
            mImageConfig.failureDrawable = drawable;
            return this;
        }

        public ImageConfigStep failure(@DrawableRes int resId) {
            mImageConfig.failureResId = resId;
            return this;
        }

        /**
         * 设置空地址占位图
         *
         * @return
         */
        public ImageConfigStep fallback(Drawable drawable) {
            mImageConfig.fallbackDrawable = drawable;
            return this;
        }

        public ImageConfigStep fallback(@DrawableRes int resId) {
            mImageConfig.fallbackResId = resId;
            return this;
        }

        /**
         * 配置图片为圆形
         *
         * @return
         */
        public ImageConfigStep asCircle() {
            mImageConfig.asCircle = true;
            return this;
        }

        public ImageConfigStep asBitmap(boolean bitmap) {
            mImageConfig.asBitmap = bitmap;
            return this;
        }

        /**
         * 重置图片宽高
         *
         * @return
         */
        public ImageConfigStep resizeWH(float resizeWidth, float resizeHight) {
            mImageConfig.sizeWidth = resizeWidth;
            mImageConfig.sizeHight = resizeHight;
            return this;
        }

        /**
         * 配置图片为Gif
         *
         * @return
         */
        public ImageConfigStep asGif() {
            mImageConfig.asGif = true;
            return this;
        }

        /**
         * 配置图片为Drawable
         *
         * @return
         */
        public ImageConfigStep asDrawable(boolean drawable) {
            mImageConfig.asDrawable = drawable;
            return this;
        }

        /**
         * 取消圆形
         *
         * @return
         */
        public ImageConfigStep notAsCircle() {
            mImageConfig.asCircle = false;
            return this;
        }

        /**
         * 图片循环模式
         *
         * @param count
         * @return
         */
        public ImageConfigStep loop(int count) {
            mImageConfig.loopCount = count;
            // Any count other than 0 and -1 also turns off memory and disk caching through
            // noCache(). For example, loop(3) sets loopCount to 3 and noCache to true, while
            // loop(-1) changes only the count.
            if (mImageConfig.loopCount != 0 && mImageConfig.loopCount != -1) {
                noCache();
            }
            return this;
        }

        /**
         * 配置图片为圆角,如果设置了圆形，圆角无效
         *
         * @return
         */
        public ImageConfigStep asRound(int cornerRadius) {
            // The radius goes to Glide's RoundedCorners after a CenterCrop. A radius of -1 counts
            // as not set, so getTransformations then falls through to cornersRadii.
            mImageConfig.asRound = true;
            mImageConfig.cornerRadius = cornerRadius;
            return this;
        }

        /**
         * 自定义圆角
         *
         * @param cornersRadii 左上角、右上角、右下角、左下角
         * @return
         */
        public ImageConfigStep cornersRadii(int[] cornersRadii) {
            // cornerRadius is left unchanged. If asRound(int) was also called with a radius other
            // than -1, that single radius wins over these four.
            mImageConfig.asRound = true;
            mImageConfig.cornersRadii = cornersRadii;
            return this;
        }

        /**
         * 配置圆形/圆角radii border线样式
         *
         * @param roundBorderWidth
         * @return
         */
        public ImageConfigStep roundBorderWidth(@Px int roundBorderWidth) {
            mImageConfig.roundBorderWidth = roundBorderWidth;
            return this;
        }

        /**
         * 配置圆形/圆角radii border样式
         *
         * @param roundBorderColor
         * @return
         */
        public ImageConfigStep roundBorderColor(@ColorInt int roundBorderColor) {
            mImageConfig.roundBorderColor = roundBorderColor;
            return this;
        }

        /**
         * 禁止一切的处理逻辑
         *
         * @return
         */
        public ImageConfigStep noTransformation() {
            mImageConfig.noTransformation = true;
            return this;
        }

        /**
         * 强制静态图
         *
         * @return
         */
        public ImageConfigStep forceStaticImage() {
            mImageConfig.forceStaticImage = true;
            return this;
        }

        /**
         * 设置背景颜色
         *
         * @param backgroundColor
         * @return
         */
        public ImageConfigStep background(int backgroundColor) {
            // Same effect as backgroundColor(int). Passing -1 counts as no color, so
            // parseImageConfig then uses the background drawable, if any.
            mImageConfig.backgroundColor = backgroundColor;
            return this;
        }

        /**
         * 设置背景
         *
         * @param backgroundDrawable
         * @return
         */
        public ImageConfigStep background(Drawable backgroundDrawable) {
            mImageConfig.backgroundDrawable = backgroundDrawable;
            return this;
        }

        /**
         * 设置背景颜色
         *
         * @param backgroundColor
         * @return
         */
        public ImageConfigStep backgroundColor(int backgroundColor) {
            mImageConfig.backgroundColor = backgroundColor;
            return this;
        }

        /**
         * 使用新GenericDraweeHierarchy属性
         *
         * @return
         */
        public ImageConfigStep useNewHierarchy() {
            mImageConfig.useNewHierarchy = true;
            return this;
        }
    }

    /**
     * Holds the resolved source Uri, the optional ImageConfig and the override size, and performs
     * the load. DownloadStep reuses its constructors.
     */
    public static class LoadStep {
        protected ImageConfig mImageConfig;
        protected Uri mUri;
        /**
         * Both stay 0 until resize() is called. parseImageConfig skips the override while either
         * one is 0 or -1.
         */
        protected int mWidth, mHeight;
        protected int loopCount;
        /**
         * Created lazily by imageConfig(), so every call returns the same config step and
         * therefore the same ImageConfig.
         */
        ImageConfigStep imageConfigStep;

        public LoadStep(String source) {
            // A null string becomes Uri.EMPTY without consulting SourceWrapper.
            if (source == null) {
                mUri = Uri.EMPTY;
                return;
            }
            // SourceWrapper.getType picks the branch below, and SourceWrapper.get supplies the
            // path appended to the rebuilt prefix. Any other scheme is parsed unchanged.
            String scheme = SourceWrapper.getType(source);

            switch (scheme) {
                case "asset":
                    source = "file://" + File.separator +
                            "android_asset" +
                            File.separator + SourceWrapper.get(source);
                    break;
                case "res":
                    source = "android.resource://" + BaseApplication.getInstance().getPackageName() + File.separator + SourceWrapper.get(source);
                    break;
                default:
                    break;
            }
            mUri = Uri.parse(source);
        }

        public LoadStep(Uri source) {
            if (source == null) {
                mUri = Uri.EMPTY;
            } else {
                mUri = source;
            }
        }

        public LoadStep(File source) {
            mUri = Uri.parse("file://" + source.getAbsolutePath());
        }

        public LoadStep(Context context, int resId) {
            mUri = Uri.parse("res://" + context.getPackageName()
                    + "/" + resId);
        }

        /**
         * 配置Image图片
         *
         * @return
         */
        public ImageConfigStep imageConfig() {
            if (imageConfigStep == null) {
                imageConfigStep = new ImageConfigStep(this);
            }
            return imageConfigStep;
        }

        /**
         * Convenience overload; this one and the next two forward to the three-argument into(),
         * passing null for whichever listener they lack.
         */
        public void into(ImageView draweeView, ImageAnimListener animationListener) {
            into(draweeView, null, animationListener);
        }

        public void into(ImageView draweeView, ImageRequestListener listener) {
            into(draweeView, listener, null);
        }

        public void into(ImageView draweeView) {
            into(draweeView, null, null);
        }

        /**
         * 加载Uri回调结果
         */
        public void into(ImageView draweeView, ImageRequestListener listener, ImageAnimListener animationListener) {
            // A null view ends the call silently, with no listener callback.
            if (draweeView == null) {
                return;
            }
            if (mUri == null) {
                mUri = Uri.parse("");
            }

            // parseImageConfig also sets the view's background and scale type while it builds
            // options. It returns null when no config was attached, and an empty RequestOptions
            // takes its place.
            RequestOptions requestOptions = parseImageConfig(draweeView);
            if (requestOptions == null) {
                requestOptions = new RequestOptions();
            }

            Context context = draweeView.getContext();
            if (context == null) {
                return;
            }
            // Loads for finishing or destroyed activities are dropped here without callbacks;
            // Glide throws when asked to start a load for a destroyed activity.
            if (context instanceof Activity) {
                Activity activity = ((Activity) context);
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
            }
            GlideRequests builder = GlideApp.with(draweeView);

            GlideRequest request;
            String url = mUri.toString();
            // Without an attached config, only the URL suffix decides the request type below.
            boolean isConfigParsed = mImageConfig != null;
            // Only the exact suffix is checked, so a URL with a query string after .gif is not
            // detected this way. asGif() forces the GIF path.
            boolean isGif = url.endsWith(".gif");
            if (isGif || (isConfigParsed && mImageConfig.asGif)) {//自动gif
                request = builder.asGif().format(DecodeFormat.PREFER_ARGB_8888);
                // Sets Glide's GIF option to false so the decoded GIF stays animated.
                requestOptions = requestOptions.set(GifOptions.DISABLE_ANIMATION, false);
            } else {
                request = builder.asDrawable().format(DecodeFormat.PREFER_ARGB_8888);
                // WebP URLs are kept out of the memory cache on this path.
                if (url.endsWith(".webp")) {
                    request = request.skipMemoryCache(true);
                }
            }

            if (isConfigParsed) {// 解析ImageConfig
                // Each helper call returns null when its slot has neither a resource id nor a
                // drawable, or when the activity is going away.
                GlideRequest placeholder = getGlideRequest(mImageConfig.placeholderResId, mImageConfig.placeholderDrawable, draweeView);
                GlideRequest failureDrawable = getGlideRequest(mImageConfig.failureResId, mImageConfig.failureDrawable, draweeView);
                GlideRequest fallbackDrawable = getGlideRequest(mImageConfig.fallbackResId, mImageConfig.fallbackDrawable, draweeView);
                // asBitmap and asDrawable start over from the builder, so the format and WebP
                // memory-cache choice set above are not carried over. asDrawable is checked last
                // and wins when both are set.
                if (mImageConfig.asBitmap) {
                    request = builder.asBitmap();
                }
                if (mImageConfig.asDrawable) {
                    request = builder.asDrawable();
                }
                // Glide keeps a single thumbnail request, so when several are set the later one
                // replaces the earlier: fallback over failure over placeholder.
                if (placeholder != null) {
                    request = request.thumbnail(placeholder);
                }
                if (failureDrawable != null) {
                    request = request.thumbnail(failureDrawable);
                }
                if (fallbackDrawable != null) {
                    request = request.thumbnail(fallbackDrawable);
                }
            }
            request.load(mUri).apply(requestOptions)
                    .listener(new RequestListener() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                            if (listener != null) {
                                listener.onLoadFailed(e, model);
                            }
                            if (animationListener != null) {
                                // The animation listener receives only the URL string, not the
                                // exception.
                                animationListener.onLoadFail(url);
                            }
                            // Returning false lets Glide go on to show the error or fallback
                            // drawable on the target after the listeners have been told.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            // Runs before Glide sets the resource into the view, because returning
                            // false below leaves that step to Glide.
                            dealOnResourceReady(mImageConfig, draweeView, listener, resource, model,
                                    target, dataSource, isFirstResource, animationListener);
                            return false;
                        }
                    })
                    .into(draweeView);
        }

        /**
         * Applies an explicit loop count to animated results, then notifies the request listener
         * whether or not a config exists.
         */
        private void dealOnResourceReady(ImageConfig mImageConfig, ImageView draweeView, ImageRequestListener listener,
                                         Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource,
                                         ImageAnimListener animationListener) {
            if (mImageConfig != null) {

                // Only counts other than 0 and -1 take this branch. Other values leave Glide's
                // default looping in place.
                if (mImageConfig.loopCount != 0 && mImageConfig.loopCount != -1) {//指定了循环次数时设置次数并回调动画状态
                    Animatable2Compat.AnimationCallback animationCallback = new Animatable2Compat.AnimationCallback() {
                        @Override
                        public void onAnimationStart(Drawable drawable) {
                            if (animationListener != null) {
                                animationListener.onAnimationStart(drawable);
                            }
                        }

                        @Override
                        public void onAnimationEnd(Drawable drawable) {
                            if (animationListener != null) {
                                animationListener.onAnimationStop(drawable);
                            }
                        }
                    };

                    // For GIFs the callback is not registered on the drawable, so only the start
                    // is reported, through the direct call below.
                    if (resource instanceof GifDrawable) {
                        GifDrawable gifDrawable = ((GifDrawable) resource);
                        gifDrawable.setLoopCount(mImageConfig.loopCount);
                        draweeView.setImageDrawable(gifDrawable);
                        gifDrawable.start();
                        animationCallback.onAnimationStart(gifDrawable);
                    } else if (resource instanceof WebpDrawable) {
                        WebpDrawable webpDrawable = ((WebpDrawable) resource);
                        webpDrawable.setLoopCount(mImageConfig.loopCount);
                        webpDrawable.registerAnimationCallback(animationCallback);
                        draweeView.setImageDrawable(webpDrawable);
                        webpDrawable.start();
                        animationCallback.onAnimationStart(webpDrawable);
                    }
                }
            }
            if (listener != null) {
                listener.onResourceReady(resource, model);
            }
        }

        /**
         * Sets only this step's field to -1. Unlike loop(int), it neither touches nor attaches the
         * ImageConfig.
         */
        public LoadStep loop() {
            this.loopCount = -1;
            return this;
        }

        public LoadStep loop(int loopCount) {
            this.loopCount = loopCount;
            // Goes through the shared config step and configImage(). So loop(n) attaches a config,
            // with FIT_CENTER as the default scale type, even if imageConfig() was never used.
            imageConfig().loop(loopCount).configImage();
            return this;
        }

        /**
         * Package-private hook used by ImageConfigStep.configImage(); it stores the config by
         * reference.
         */
        void setImageConfig(ImageConfig imageConfig) {
            mImageConfig = imageConfig;
        }

        /**
         * Takes effect only when a config is attached, since parseImageConfig returns before the
         * size check otherwise. A width or height of 0 or -1 disables the override.
         */
        public LoadStep resize(int width, int height) {
            this.mWidth = width;
            this.mHeight = height;
            return this;
        }

        /**
         * Assumes mImageConfig is non-null; both callers check that first. Returns null when
         * transformations are disabled, and an empty list when neither circle nor round is
         * requested.
         */
        private List<Transformation<Bitmap>> getTransformations() {
            if (mImageConfig.noTransformation) {
                return null;
            } else {
                List<Transformation<Bitmap>> transformations = new ArrayList<>();
                // Circle wins over round: with asCircle set, any corner settings are ignored.
                if (mImageConfig.asCircle) {
                    // For example, border width 4 with color -1 still gives a plain CircleCrop;
                    // both values must be set for the bordered CircleTransform.
                    if (mImageConfig.roundBorderColor == -1 || mImageConfig.roundBorderWidth == -1) {
                        transformations.add(new CircleCrop());
                    } else {
                        transformations.add(new CircleTransform(mImageConfig.roundBorderWidth,
                                mImageConfig.roundBorderColor));
                    }
                } else if (mImageConfig.asRound) {
                    // A single radius adds CenterCrop first, so the image is cropped to fill the
                    // target before the corners are cut. Per-corner radii are applied without a
                    // crop.
                    if (mImageConfig.cornerRadius != -1) {
                        transformations.add(new CenterCrop());
                        transformations.add(new RoundedCorners(mImageConfig.cornerRadius));
                    } else if (mImageConfig.cornersRadii != null) {
                        // The order is top-left, top-right, bottom-right, bottom-left, matching
                        // GranularRoundedCorners' parameters.
                        transformations.add(new GranularRoundedCorners(mImageConfig.cornersRadii[0], mImageConfig.cornersRadii[1],
                                mImageConfig.cornersRadii[2], mImageConfig.cornersRadii[3]));
                    }
                }
                return transformations;
            }
        }

        /**
         * 获取GlideRequest组
         *
         * @param placeholderResId
         * @param placeholderDrawable
         * @param draweeView
         * @return
         */
        private GlideRequest getGlideRequest(int placeholderResId, Drawable placeholderDrawable, ImageView draweeView) {
            // Returns null for a finishing or destroyed activity, so no side request is started
            // for it.
            Context context = draweeView.getContext();
            if (context instanceof Activity) {
                Activity activity = ((Activity) context);
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return null;
                }
            }
            GlideRequest glideRequest = null;
            if (mImageConfig != null) {
                // The resource id takes precedence over the drawable here, the reverse of
                // parseImageConfig's order.
                if (placeholderResId != -1) {
                    // The same transformations as the main image are applied, so a circle or
                    // rounded config also shapes this thumbnail.
                    List<Transformation<Bitmap>> transformations = getTransformations();
                    if (transformations != null && !transformations.isEmpty()) {
                        Transformation<Bitmap> tMultiTransformation = new MultiTransformation<>(transformations);
                        glideRequest = GlideApp.with(draweeView)
                                .load(placeholderResId).transform(tMultiTransformation);
                    } else {
                        glideRequest = GlideApp.with(draweeView).load(placeholderResId);
                    }
                } else if (placeholderDrawable != null) {
                    List<Transformation<Bitmap>> transformations = getTransformations();
                    if (transformations != null && !transformations.isEmpty()) {
                        Transformation<Bitmap> tMultiTransformation = new MultiTransformation<>(transformations);
                        glideRequest = GlideApp.with(draweeView)
                                .load(placeholderDrawable).transform(tMultiTransformation);
                    } else {
                        glideRequest = GlideApp.with(draweeView).load(placeholderDrawable);
                    }
                }
            }
            return glideRequest;
        }

        /**
         * 解析ImageConfig配置
         *
         * @param draweeView
         * @return
         */
        private RequestOptions parseImageConfig(ImageView draweeView) {
            // No config means no options; into() then uses an empty RequestOptions.
            if (mImageConfig == null) {
                return null;
            }

            // ImageConfig Options
            RequestOptions requestOptions = new RequestOptions();

            // 设置占位图
            if (mImageConfig.placeholderDrawable != null) {
                // A drawable takes precedence over a resource id for placeholder, fallback and
                // error alike.
                requestOptions = requestOptions.placeholder(mImageConfig.placeholderDrawable);
            } else if (mImageConfig.placeholderResId != -1) {
                requestOptions = requestOptions.placeholder(mImageConfig.placeholderResId);
            }

            // 设置fallback图
            if (mImageConfig.fallbackDrawable != null) {
                requestOptions = requestOptions.fallback(mImageConfig.fallbackDrawable);
            } else if (mImageConfig.fallbackResId != -1) {
                requestOptions = requestOptions.fallback(mImageConfig.fallbackResId);
            }

            // 设置失败图
            if (mImageConfig.failureDrawable != null) {
                requestOptions = requestOptions.error(mImageConfig.failureDrawable);
            } else if (mImageConfig.failureResId != -1) {
                requestOptions = requestOptions.error(mImageConfig.failureResId);
            }

            // resize
            if (mHeight != -1 && mWidth != -1 && mHeight != 0 && mWidth != 0) {
                // For example, resize(200, 100) requests a 200×100 decode, while resize(0, 100) or
                // the default 0, 0 leaves sizing to the view.
                requestOptions = requestOptions.override(mWidth, mHeight);
            }

            //处理是否开启淡入效果
            if (!mImageConfig.animFade) {
                // Unless animFade() was called, Glide's transition is turned off.
                requestOptions = requestOptions.dontAnimate();
            }

            // 处理缓存问题
            if (mImageConfig.noCache) {
                // noCache skips both caches and overrides noDiskCache. noDiskCache alone keeps the
                // memory cache and skips only the disk cache.
                requestOptions = requestOptions.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
            } else if (mImageConfig.noDiskCache) {
                requestOptions = requestOptions.skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE);
            }

            if (mImageConfig.backgroundColor != -1) {
                if (mImageConfig.asCircle) {
                    // For circles the color is drawn as an oval shape. A background drawable is
                    // stretched to the view's bounds, so the 1×1 size only sets its intrinsic
                    // size.
                    GradientDrawable shape = new GradientDrawable();
                    shape.setSize(1, 1);
                    shape.setShape(GradientDrawable.OVAL);
                    shape.setColor(mImageConfig.backgroundColor);

                    draweeView.setBackground(shape);
                } else {
                    draweeView.setBackgroundColor(mImageConfig.backgroundColor);
                }
            } else if (mImageConfig.backgroundDrawable != null) {
                // The drawable is used only when no background color is set.
                draweeView.setBackground(mImageConfig.backgroundDrawable);
            }

            //设置ScaleType
            if (mImageConfig.scaleType != null) {
                // After configImage() this is normally FIT_CENTER or the type chosen by the
                // caller.
                draweeView.setScaleType(mImageConfig.scaleType);
            }

            // transformation
            List<Transformation<Bitmap>> transformations = getTransformations();
            if (transformations != null && !transformations.isEmpty()) {
                // Wrapped in one MultiTransformation so the steps run in list order, e.g.
                // CenterCrop then RoundedCorners.
                requestOptions = requestOptions.transform(new MultiTransformation<>(transformations));
            }

            return requestOptions;
        }
    }

    /**
     * A LoadStep with the same source constructors plus downloadOnly entry points. ImageLoader
     * builds its steps as this type.
     */
    public static class DownloadStep extends LoadStep {

        public DownloadStep(String source) {
            super(source);
        }

        public DownloadStep(Context context, int resId) {
            super(context, resId);
        }

        public DownloadStep(File file) {
            super(file);
        }

        public DownloadStep(Uri source) {
            super(source);
        }

        /**
         * Forwards with a null callback.
         */
        public void downloadOnly(Context context) {
            downloadOnly(context, null);
        }

        public void downloadOnly(Context context, Callback<String> callback) {
        }
    }
}
