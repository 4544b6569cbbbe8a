/*
 * Declares a live-room view that adds no layout, state or behaviour of its own and only passes
 * each of its four constructors' arguments unchanged to ViiBaseLiveView.
 */
package com.dalvevio.live.tools;

import android.content.Context;
import android.util.AttributeSet;

import com.dalvevio.live.ViiBaseLiveView;

public class ViiLiveToolsView extends ViiBaseLiveView {

    public ViiLiveToolsView(Context context) {
        super(context);
    }

    public ViiLiveToolsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViiLiveToolsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ViiLiveToolsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
