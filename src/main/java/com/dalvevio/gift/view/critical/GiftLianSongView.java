/*
 * A RelativeLayout that shows a gift picture next to a countdown and hides everything again when
 * that countdown finishes. Every constructor inflates the layout and caches the picture view and
 * the countdown view. refreshGiftLianSong makes the view visible, loads the gift's picture, starts
 * the countdown from 5 and registers a finish listener that stops the countdown and hides the
 * picture, the countdown and the view itself.
 */
package com.dalvevio.gift.view.critical;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ns.yc.yccountdownviewlib.CountDownView;
import com.dalvevio.gift.R;
import com.dalvevio.gift.bean.GiftBean;
import com.dalvevio.image.glide.XLImageView;

public class GiftLianSongView extends RelativeLayout {
    public GiftLianSongView(Context context) {
        super(context);
        initUI(context);
    }

    public GiftLianSongView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public GiftLianSongView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }

    public GiftLianSongView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initUI(context);
    }
    /**
     * Looked up once in initUI; it stays null if the layout has no view with this id, which the
     * null checks in refreshGiftLianSong allow for.
     */
    private ImageView gift_liangsong;
    private CountDownView giftCountDownView;
    private void initUI(Context context) {
        LayoutInflater.from(context).inflate(R.layout.gift_liangsong_layout, this, true);
        gift_liangsong = findViewById(R.id.gift_liangsong);
        giftCountDownView =  findViewById(R.id.giftCountDownView);
    }

    /**
     * giftBean must be non-null whenever the picture view exists, because getPic is called on it
     * without a check.
     */
    public void refreshGiftLianSong(GiftBean giftBean) {
        setVisibility(VISIBLE);
        if (gift_liangsong != null) {
            gift_liangsong.setVisibility(VISIBLE);
            XLImageView.source(giftBean.getPic()).into(gift_liangsong);
        }
        if (giftCountDownView != null) {
            giftCountDownView.setVisibility(VISIBLE);
            // The time is set before start, so the countdown begins from 5.
            giftCountDownView.setTime(5);
            giftCountDownView.start();
            // The listener is registered after start on every call, so each refresh installs a
            // fresh listener that captures the cached views.
            giftCountDownView.setOnLoadingFinishListener(new CountDownView.OnLoadingFinishListener() {
                @Override
                public void finish() {
                    giftCountDownView.setVisibility(GONE);
                    if (gift_liangsong != null) {
                        gift_liangsong.setVisibility(GONE);
                    }
                    // The countdown is stopped after both children are hidden, and only then is
                    // the whole view set to GONE.
                    giftCountDownView.stop();
                    setVisibility(GONE);
                }
            });
        }

    }
}
