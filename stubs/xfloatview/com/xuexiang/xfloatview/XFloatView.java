// Stand-in for XFloatView: a layout shown in its own overlay window, dragged by the finger, snapped to the nearer side, a tap passed to the click listener.
package com.xuexiang.xfloatview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

/**
 * Inflates the subclass's layout into a non-focusable overlay window anchored at the top-left, and
 * calls the subclass hooks from the constructor, so subclass field initializers have not yet run
 * when they execute. show adds the window only while it is hidden and dismiss removes it only
 * while shown, and after clear, show does nothing. A touch that moves beyond the touch slop drags
 * the window, a release without movement counts as a click, and a released drag may snap to the
 * nearer screen edge.
 */
public abstract class XFloatView {

    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private View floatRootView;
    private View.OnClickListener onFloatViewClickListener;
    private boolean shown;

    public XFloatView(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        floatRootView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.START | Gravity.TOP;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        initFloatView();
        initListener();
        if (canMoveOrTouch()) {
            floatRootView.setOnTouchListener(new DragListener(ViewConfiguration.get(context).getScaledTouchSlop()));
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initFloatView();

    protected abstract void initListener();

    /** Whether a released drag snaps to the nearer left or right edge. */
    protected abstract boolean isAdsorbView();

    protected abstract boolean canMoveOrTouch();

    public View findViewById(int id) {
        return floatRootView == null ? null : floatRootView.findViewById(id);
    }

    public void setOnFloatViewClickListener(View.OnClickListener listener) {
        onFloatViewClickListener = listener;
    }

    public void show() {
        if (floatRootView != null && !shown) {
            windowManager.addView(floatRootView, params);
            shown = true;
        }
    }

    public void dismiss() {
        if (shown) {
            windowManager.removeView(floatRootView);
            shown = false;
        }
    }

    /** Takes the window down and lets go of its views; show() does nothing afterwards. */
    public void clear() {
        dismiss();
        floatRootView = null;
    }

    private class DragListener implements View.OnTouchListener {
        private final int touchSlop;
        private float downRawX, downRawY;
        private int downX, downY;
        private boolean moved;

        DragListener(int touchSlop) {
            this.touchSlop = touchSlop;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float dx = event.getRawX() - downRawX;
            float dy = event.getRawY() - downRawY;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    downX = params.x;
                    downY = params.y;
                    moved = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (moved || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                        moved = true;
                        params.x = downX + (int) dx;
                        params.y = downY + (int) dy;
                        update();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (!moved) {
                        if (onFloatViewClickListener != null) {
                            onFloatViewClickListener.onClick(v);
                        }
                    } else if (isAdsorbView()) {
                        int screenWidth = v.getResources().getDisplayMetrics().widthPixels;
                        params.x = params.x + v.getWidth() / 2 < screenWidth / 2 ? 0 : screenWidth - v.getWidth();
                        update();
                    }
                    break;
            }
            return true;
        }

        private void update() {
            if (shown) {
                windowManager.updateViewLayout(floatRootView, params);
            }
        }
    }
}
