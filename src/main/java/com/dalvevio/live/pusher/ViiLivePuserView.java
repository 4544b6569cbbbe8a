/*
 * A view for the pushing side that only inflates widget_pusher_view into itself. Every constructor
 * goes through initView, so the layout is present however the view is created. It keeps no pusher
 * or player state of its own.
 */
package com.dalvevio.live.pusher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.dalvevio.live.R;
import com.dalvevio.live.ViiBaseLiveView;

public class ViiLivePuserView extends ViiBaseLiveView {

    public ViiLivePuserView(Context context) {
        super(context);
        initView(context);
    }

    public ViiLivePuserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ViiLivePuserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ViiLivePuserView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_pusher_view, this, true);
    }
}
