/*
 * Holds the start, continue and exit controls of the broadcast screen and switches which of them
 * are shown. startLive leaves only the start control visible, while stopLive hides it and shows
 * continue and exit, so the two calls set the screen's two states. The controls are found once
 * when the view is built.
 */
package com.dalvevio.live.anchor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.dalvevio.live.R;
import com.dalvevio.live.ViiBaseLiveView;

/**
 * 类描述：开播View
 */
public class ViiLiveStartLiveView extends ViiBaseLiveView {


    /**
     * Any of these may be null if the inflated layout lacks the matching id, so the visibility
     * methods check each one.
     */
    private TextView tv_start_live, tv_continue_live, tv_exit_live;

    public ViiLiveStartLiveView(Context context) {
        super(context);
        initView(context);
    }

    public ViiLiveStartLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ViiLiveStartLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ViiLiveStartLiveView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Called by every constructor; widget_start_live is attached to this view as its child.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_start_live, this, true);

        //开播
        tv_start_live = findViewById(R.id.tv_start_live);
        //继续
        tv_continue_live = findViewById(R.id.tv_continue_live);
        //退出
        tv_exit_live = findViewById(R.id.tv_exit_live);

    }

    /**
     * State before broadcasting: only the start control is shown.
     */
    public void startLive() {

        if (tv_start_live != null) {
            tv_start_live.setVisibility(VISIBLE);
        }

        if (tv_continue_live != null) {
            tv_continue_live.setVisibility(GONE);
        }

        if (tv_exit_live != null) {
            tv_exit_live.setVisibility(GONE);
        }


    }

    /**
     * State after broadcasting stops: the start control is gone and continue and exit appear, the
     * reverse of startLive.
     */
    public void stopLive() {

        if (tv_start_live != null) {
            tv_start_live.setVisibility(GONE);
        }

        if (tv_continue_live != null) {
            tv_continue_live.setVisibility(VISIBLE);
        }

        if (tv_exit_live != null) {
            tv_exit_live.setVisibility(VISIBLE);
        }
    }

}
