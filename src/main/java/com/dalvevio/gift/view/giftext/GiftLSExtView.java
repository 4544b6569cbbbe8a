/*
 * Wraps a countdown view that callers drive as a timed button. startAnimationRoate runs a
 * countdown of 5; when it ends, the countdown is stopped and the caller's listener is called.
 * resetAnimationRoate stops the countdown but leaves it visible.
 */
package com.dalvevio.gift.view.giftext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.ns.yc.yccountdownviewlib.CountDownView;
import com.dalvevio.gift.R;

public class GiftLSExtView extends RelativeLayout {

    private ImageView gift_liangsong;
    private CountDownView giftCountDownView;

    public GiftLSExtView(Context context) {
        super(context);
        initUI(context);
    }

    public GiftLSExtView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public GiftLSExtView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }

    public GiftLSExtView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initUI(context);
    }

    private void initUI(Context context){
        LayoutInflater.from(context).inflate(R.layout.gift_liangsong_ext_layout, this, true);
        // Only the countdown is looked up, because it is the one child the two public methods
        // drive.
        giftCountDownView = findViewById(R.id.giftCountDownView);
    }

    public void resetAnimationRoate(){
        if (giftCountDownView != null){
            giftCountDownView.setVisibility(VISIBLE);
            // Stopping leaves the countdown visible, so whether this whole view shows is up to the
            // caller.
            giftCountDownView.stop();
        }
    }

    public void startAnimationRoate(CountDownView.OnLoadingFinishListener onLoadingFinishListener){
        if (giftCountDownView != null){
            giftCountDownView.setVisibility(VISIBLE);
            giftCountDownView.setTime(5);
            giftCountDownView.start();
            // The finish callback is registered through a setter after start. Each call wraps the
            // caller's listener anew, so completion goes to the listener from the latest call.
            giftCountDownView.setOnLoadingFinishListener(new CountDownView.OnLoadingFinishListener() {
                @Override
                public void finish() {
                    giftCountDownView.stop();
                    // A null listener is allowed; the countdown is still stopped.
                    if (onLoadingFinishListener != null){
                        onLoadingFinishListener.finish();
                    }
                }
            });
        }
    }
}
