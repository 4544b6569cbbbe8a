/*
 * Queues GiftEffect items and plays them one at a time as animated images in a single child
 * ImageView. The public showEffectView enqueues an effect and starts playback only when nothing is
 * playing. The private overload polls the next effect, loads its webp URL with a loop count of 1,
 * and the stop callback clears isShowing and calls it again. The queue and the isShowing flag are
 * the shared state, and the view hides itself once the queue is empty.
 */
package com.dalvevio.gift.view.effect;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalvevio.gift.R;
import com.dalvevio.gift.bean.GiftEffect;
import com.dalvevio.image.glide.ImageAnimListener;
import com.dalvevio.image.glide.XLImageView;
import com.dalvevio.library.util.StringUtil;

import java.util.concurrent.ConcurrentLinkedQueue;

public class GiftEffectView extends RelativeLayout {
    public GiftEffectView(Context context) {
        super(context);
        initUI(context);
    }

    public GiftEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public GiftEffectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }

    public GiftEffectView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initUI(context);
    }

    private ImageView gift_effectView;
    /**
     * Created lazily on the first non-null effect, so it stays null until then.
     */
    private ConcurrentLinkedQueue<GiftEffect> concurrentMessageQueue;
    /**
     * True from the start of a load until its animation stops, and it keeps a second playback from
     * starting while one runs.
     */
    private boolean isShowing = false;
    private void initUI(Context context) {
        LayoutInflater.from(context).inflate(R.layout.gift_effect_view_layout, this, true);
        gift_effectView = findViewById(R.id.gift_effectView);
    }

    public void showEffectView(GiftEffect giftEffect) {
        // A null effect hides the view and leaves the queue untouched.
        if (giftEffect == null) {
            setVisibility(GONE);
            return;
        }
        if (concurrentMessageQueue == null){
            concurrentMessageQueue = new ConcurrentLinkedQueue<>();
        }
        concurrentMessageQueue.add(giftEffect);
        // While an effect is playing, the new one only waits in the queue and is picked up by the
        // stop callback.
        if (!isShowing) {
            showEffectView();
        }
    }

    private void showEffectView() {
        if (concurrentMessageQueue == null || concurrentMessageQueue.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        GiftEffect message = concurrentMessageQueue.poll();
        Log.e("Netty",String.valueOf(message.getWebpUrl()));
        // If the ImageView is missing or the URL is empty, the polled effect is dropped and
        // isShowing stays false, so later queued effects wait for the next public call.
        if (gift_effectView != null && !StringUtil.isEmptyOrNullStr(message.getWebpUrl())) {
            isShowing = true;
            // With loop(1) the animation plays once, and onAnimationStop then advances the queue.
            XLImageView.source(message.getWebpUrl()).imageConfig().loop(1).configImage().into(gift_effectView, new ImageAnimListener(){
                @Override
                public void onAnimationStop(Drawable drawable) {
                    super.onAnimationStop(drawable);
                    // Play the next queued effect once this one finishes
                    isShowing = false;
                    // When the queue is empty, this call takes the early-return branch and sets
                    // the view to GONE.
                    showEffectView();
                }
            });
        }
    }
}
