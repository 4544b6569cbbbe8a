/*
 * Compact variant of the effect overlay: it plays a one-shot effect animation with a circular
 * avatar, then hides itself. Unlike the larger view it takes no listener, so nothing outside
 * learns when the animation ends. Both children are made visible before anything loads, but the
 * avatar image itself is requested only once the effect starts.
 */
package com.dalvevio.pk.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalvevio.image.glide.ImageAnimListener;
import com.dalvevio.image.glide.XLImageView;
import com.dalvevio.pk.R;

public class PKBufSmallImageView extends RelativeLayout {

    public PKBufSmallImageView(Context context) {
        super(context);
        initView(context);
    }

    public PKBufSmallImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PKBufSmallImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public PKBufSmallImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.pk_buf_small_imageview, this, true);
        buf_avatar = findViewById(R.id.buf_avatar);
        buf_icon = findViewById(R.id.buf_icon);
    }

    private ImageView buf_avatar;
    private ImageView buf_icon;

    /**
     * Hides the children and the container; this also runs when the effect stops.
     */
    public void hiddenAllView(){
        if(buf_avatar != null){
            buf_avatar.setVisibility(GONE);
        }
        if(buf_icon != null){
            buf_icon.setVisibility(GONE);
        }
        setVisibility(GONE);
    }

    /**
     * Requires the inflated layout to provide both buf_avatar and buf_icon. icon is the avatar
     * source and buf is the effect source.
     */
    public void show(final String icon, final String buf){
        setVisibility(VISIBLE);
        buf_avatar.setVisibility(VISIBLE);
        buf_icon.setVisibility(VISIBLE);
        // A single loop, so the stop callback fires once the effect has played through.
        XLImageView.source(buf)
                .imageConfig()
                .loop(1)
                .configImage()
                .into(buf_icon, new ImageAnimListener(){
                    @Override
                    public void onAnimationStart(Drawable drawable) {
                        super.onAnimationStart(drawable);
                        // Loaded circle-cropped, with the default placeholder, only once the
                        // effect begins to play.
                        XLImageView.source(icon)
                                .imageConfig()
                                .placeholder(R.drawable.vii_default_icon)
                                .asCircle()
                                .configImage()
                                .into(buf_avatar);
                    }

                    @Override
                    public void onAnimationStop(Drawable drawable) {
                        super.onAnimationStop(drawable);
                        if(buf_avatar != null){
                            buf_avatar.setVisibility(GONE);
                        }
                        if(buf_icon != null){
                            buf_icon.setVisibility(GONE);
                        }
                        // The children are already gone; this also hides the container itself.
                        hiddenAllView();
                    }
                });
    }
}
