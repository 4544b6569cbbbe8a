package com.dalvevio.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * What a list shows when it has nothing to show (layout widget_status_layout); a tap on it asks
 * the list to load again.
 */
public class EmptyStatusView extends FrameLayout {

    private onRetryListener onRetryListener;

    public EmptyStatusView(Context context) {
        this(context, null);
    }

    public EmptyStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRetryListener != null) {
                    onRetryListener.onRetry();
                }
            }
        });
    }

    public void setOnRetryListener(onRetryListener listener) {
        this.onRetryListener = listener;
    }

    public interface onRetryListener {
        void onRetry();
    }
}
