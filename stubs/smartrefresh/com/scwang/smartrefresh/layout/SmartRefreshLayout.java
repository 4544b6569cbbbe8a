// Stand-in for SmartRefreshLayout 1.x: a FrameLayout whose content follows a downward pull; a pull past the threshold starts a refresh until finishRefresh.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Draws no header, footer or animation and offers only a pull-down refresh of the first child;
 * SmartRefreshLayout's load-more and header views are absent.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final int touchSlop;
    /** Pull distance, in pixels of content movement, that starts a refresh when released. */
    private final int threshold;
    private RefreshState state = RefreshState.None;
    private OnRefreshListener onRefreshListener;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public RefreshState getState() {
        return state;
    }

    /**
     * The success flag is ignored and the content jumps back at once from any state, while
     * SmartRefreshLayout first shows a finished state and animates back.
     */
    @Override
    public RefreshLayout finishRefresh(boolean success) {
        state = RefreshState.None;
        moveContent(0);
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
        return this;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void moveContent(float offset) {
        View content = content();
        if (content != null) {
            content.setTranslationY(offset);
        }
    }

    private boolean canPull() {
        View content = content();
        return state == RefreshState.None && content != null && !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (canPull() && ev.getY() - downY > touchSlop) {
                    state = RefreshState.PullDownToRefresh;
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (canPull() && dy > touchSlop) {
                    state = RefreshState.PullDownToRefresh;
                }
                if (state == RefreshState.PullDownToRefresh || state == RefreshState.ReleaseToRefresh) {
                    // The content moves half the finger's distance.
                    float offset = Math.max(0, dy) / 2;
                    moveContent(offset);
                    state = offset >= threshold ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == RefreshState.ReleaseToRefresh && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    state = RefreshState.Refreshing;
                    moveContent(threshold);
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh(this);
                    }
                } else if (state != RefreshState.Refreshing) {
                    state = RefreshState.None;
                    moveContent(0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
