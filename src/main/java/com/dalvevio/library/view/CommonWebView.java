/*
 * Wraps a full-size WebView in a FrameLayout and watches the touches that pass through
 * onInterceptTouchEvent for a downward pull from the top of the page. refreshEnable must be set
 * true before any pull counts. The refreshing flag lets a pull fire onRefresh once, and it stays
 * set until the owner calls setRefreshSuccess after reloading. The parent's default interception
 * result is returned, so the WebView still gets the gesture.
 */
package com.dalvevio.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * A WebView that reloads when pulled down from the top of the page.
 */
public class CommonWebView extends FrameLayout {

    /** how far (dp) the page must be pulled down to ask for a refresh */
    private static final int PULL_DP = 80;

    private final WebView webView;
    private OnRefreshWebViewListener onRefreshWebViewListener;
    private boolean refreshEnable;
    private boolean refreshing;
    /**
     * Y of the last ACTION_DOWN; each move measures the pull from this point.
     */
    private float downY;

    public CommonWebView(Context context) {
        this(context, null);
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public WebView getWebView() {
        return webView;
    }

    public void setRefreshEnable(boolean refreshEnable) {
        this.refreshEnable = refreshEnable;
    }

    public void setOnRefreshWebViewListener(OnRefreshWebViewListener listener) {
        this.onRefreshWebViewListener = listener;
    }

    /**
     * The reload asked for has been done: the next pull may ask again.
     */
    public void setRefreshSuccess() {
        refreshing = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float pull = ev.getY() - downY;
                // Counts only when the page is scrolled to its top, and the threshold is converted
                // from dp: 80 dp at density 3.0 is 240 px of downward travel.
                if (refreshEnable && !refreshing && webView.getScrollY() == 0
                        && pull > PULL_DP * getResources().getDisplayMetrics().density) {
                    // Set before notifying, so later moves in the same gesture cannot fire the
                    // listener again.
                    refreshing = true;
                    if (onRefreshWebViewListener != null) {
                        onRefreshWebViewListener.onRefresh();
                    }
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
