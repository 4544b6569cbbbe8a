/*
 * Loads images from URL strings into ImageViews with Glide, in plain center-crop, blurred,
 * circular and rounded-corner forms, through one lazily created shared instance. Most loaders use
 * the same placeholder and error drawable. The blur loader takes the decoded Bitmap through a
 * custom target, blurs it with BlurUtil and sets the result on the view itself.
 */
package com.dalvevio.library.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalvevio.library.R;

public class ImageViewUtil {
	static ImageViewUtil instance;

	/**
	 * Checks for null again inside the class lock before creating the instance.
	 */
	public static ImageViewUtil getInstance() {
		if (instance == null) {
			synchronized (ImageViewUtil.class) {
				if (instance == null) {
					instance = new ImageViewUtil();
				}
			}
		}
		return instance;
	}

	public void loadImage(Context context, String urlImage, ImageView image) {
		RequestOptions options = new RequestOptions()
				.centerCrop()
				.placeholder(R.drawable.null_drawable)
				.error(R.drawable.null_drawable);


		// Glide.with ties the request to the context's lifecycle.
		Glide.with(context)
				.load(urlImage)
				.apply(options)
				.into(image);
	}


	public void loadBlurImage(Context context, String urlImage, final ImageView imageView) {
		RequestOptions options = new RequestOptions()
				.centerCrop()
				.placeholder(R.drawable.null_drawable)
				.error(R.drawable.null_drawable);

		// Loading asBitmap into a SimpleTarget hands over the raw Bitmap, so the blur runs in
		// onResourceReady and the result is set directly, not through Glide's own view handling.
		Glide.with(context).asBitmap().load(urlImage).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
				final Bitmap blurBitmap = BlurUtil.doBlur(resource, 8, 5);
				imageView.setImageBitmap(blurBitmap);
            }
        });
	}

    public void loadCircleImage(Context context, String urlImage, ImageView image) {
        // A null context or an empty URL returns early, and the view keeps whatever it showed
        // before.
        if (context == null || StringUtil.isEmptyOrNullStr((urlImage)))
            return;

        RequestOptions options = new RequestOptions()
                .circleCrop()
                .placeholder(R.drawable.null_drawable)
                .error(R.drawable.null_drawable);


        Glide.with(context)
                .load(urlImage)
                .apply(options)
                .into(image);
    }

	public void loadRoundImage(Context context, String urlImage, ImageView image) {
		// bitmapTransform makes RoundedCorners with a radius of 20 pixels the only transformation,
		// so no crop is applied first.
		RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(20))
				.placeholder(R.drawable.null_drawable)
				.error(R.drawable.null_drawable);


		Glide.with(context)
				.load(urlImage)
				.apply(options)
				.into(image);
	}

}
