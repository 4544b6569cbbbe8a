package com.dalvevio.gift.view.critical;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The banner band a live room keeps over its input bar (moved with the keyboard): one more
 * container that GiftAnimationManager plays gift and @ banners into.
 */
public class AtAnimationView extends GiftAnimationView {

    public AtAnimationView(Context context) {
        super(context);
    }

    public AtAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
