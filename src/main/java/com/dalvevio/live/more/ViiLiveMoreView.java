/*
 * Inflates a fixed layout into itself from every constructor and adds no behavior beyond what
 * ViiBaseLiveView supplies.
 */
package com.dalvevio.live.more;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.dalvevio.live.R;
import com.dalvevio.live.ViiBaseLiveView;

public class ViiLiveMoreView extends ViiBaseLiveView {

    public ViiLiveMoreView(Context context) {
        super(context);
        initView(context);
    }


    public ViiLiveMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ViiLiveMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ViiLiveMoreView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * The third argument attaches the inflated layout to this view, so no reference to it needs to
     * be kept.
     */
    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.widget_more_live_layout, this, true);

    }
}
