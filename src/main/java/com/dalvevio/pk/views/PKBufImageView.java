/*
 * Plays a one-shot effect animation with a circular user avatar over it, then hides itself and
 * reports back. Every constructor inflates the layout once. show drives the sequence: the effect
 * image is loaded into buf_icon with a single loop, and the avatar is loaded only when that
 * animation starts. When it stops, both children and the view are hidden and the listener receives
 * the same two strings that were passed to show.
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

public class PKBufImageView extends RelativeLayout {

    public PKBufImageView(Context context) {
        super(context);
        initView(context);
    }

    public PKBufImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PKBufImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public PKBufImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.pk_buf_imageview, this, true);
        buf_avatar = findViewById(R.id.buf_avatar);
        buf_icon = findViewById(R.id.buf_icon);
    }

    private ImageView buf_avatar;
    private ImageView buf_icon;

        /**
         * Hides both children and the container. This is also the last step of every finished
         * animation, so a later show must make them visible again.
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
     * icon is the avatar source and buf is the effect source; the listener may be null.
     */
    public void show(final String icon, final String buf, final PKBufImageViewListener pkBufImageViewListener){
        setVisibility(VISIBLE);
        if(buf_icon != null){
            buf_icon.setVisibility(VISIBLE);
        }
        // loop(1) plays the effect once, so its stop callback marks the end of the whole sequence.
        XLImageView.source(buf)
                .imageConfig()
                .loop(1)
                .configImage()
                .into(buf_icon, new ImageAnimListener(){
                    @Override
                    public void onAnimationStart(Drawable drawable) {
                        super.onAnimationStart(drawable);
                        // The avatar stays hidden until the effect actually starts, so it never
                        // appears on its own while the effect is still loading.
                        if(buf_avatar != null){
                            buf_avatar.setVisibility(VISIBLE);
                        }
                        XLImageView.source(icon)
                                .imageConfig()
                                .scaleType(ImageView.ScaleType.FIT_CENTER)
                                .asCircle()
                                .placeholder(R.drawable.vii_default_icon)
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
                        // Hands back both sources unchanged, so the caller can match this stop to
                        // the show call that began it.
                        if(pkBufImageViewListener != null){
                            pkBufImageViewListener.closePKBuf(icon, buf);
                        }
                        hiddenAllView();
                    }
                });
    }

    public interface PKBufImageViewListener{
        void closePKBuf(String icon, String buf);
    }
}
