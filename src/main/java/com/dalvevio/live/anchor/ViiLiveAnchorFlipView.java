/*
 * Button view for camera flip. Every constructor inflates widget_anchor_flip into this view. In
 * the effect bar, ViiLiveAnchorEffectView sets its own click listener on this view and calls
 * switchCamera.
 */
package com.dalvevio.live.anchor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.dalvevio.live.R;
import com.dalvevio.live.ViiBaseLiveView;

public class ViiLiveAnchorFlipView extends ViiBaseLiveView implements View.OnClickListener {
    public ViiLiveAnchorFlipView(Context context) {
        super(context);
        initView(context);
    }

    public ViiLiveAnchorFlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ViiLiveAnchorFlipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ViiLiveAnchorFlipView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context){
        // Attaching to this view as root makes the layout's children part of this button at
        // construction time.
        LayoutInflater.from(context).inflate(R.layout.widget_anchor_flip, this, true);
    }

    @Override
    public void onClick(View v) {

    }




}
