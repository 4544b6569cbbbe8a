// Replacement for AndroidPicker's WheelView: a vertical list of text rows dragged past a centre line.
package cn.qqtheme.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WheelView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> items = new ArrayList<>();
    private int selectedIndex;
    /** Rows shown above and below the selected one. */
    private int offset = 2;
    private int textColor = Color.BLACK;
    private boolean cycleDisable;
    private DividerConfig dividerConfig = new DividerConfig();
    private OnItemSelectListener onItemSelectListener;
    /** Drag distance not yet turned into index steps, in pixels. */
    private float scrollY;
    private float lastY;
    private int indexAtDown;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(16);
    }

    public void setItems(String[] items, int index) {
        setItems(Arrays.asList(items), index);
    }

    public void setItems(List<String> items, int index) {
        this.items = new ArrayList<>(items);
        selectedIndex = Math.max(0, Math.min(index, this.items.size() - 1));
        scrollY = 0;
        requestLayout();
        invalidate();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public String getSelectedItem() {
        return items.isEmpty() ? "" : items.get(selectedIndex);
    }

    /** In sp. */
    public void setTextSize(float size) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setOffset(int offset) {
        this.offset = offset;
        requestLayout();
    }

    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
        invalidate();
    }

    public void setDividerConfig(DividerConfig dividerConfig) {
        this.dividerConfig = dividerConfig;
        invalidate();
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    private float rowHeight() {
        return paint.getTextSize() * 2.2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = 0;
        for (String item : items) {
            width = Math.max(width, paint.measureText(item));
        }
        int w = (int) (width + paint.getTextSize() * 2) + getPaddingLeft() + getPaddingRight();
        int h = (int) (rowHeight() * (offset * 2 + 1)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = items.size();
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        float baseline = (paint.descent() + paint.ascent()) / 2;
        for (int i = -offset - 1; i <= offset + 1; i++) {
            int index = selectedIndex + i;
            if (n == 0) {
                break;
            }
            if (!cycleDisable) {
                index = (index % n + n) % n;
            } else if (index < 0 || index >= n) {
                continue;
            }
            float y = centerY + i * row - scrollY;
            float distance = Math.min(1f, Math.abs(y - centerY) / (row * (offset + 1)));
            paint.setColor(textColor);
            paint.setAlpha((int) (255 * (i == 0 ? 1f : 0.6f * (1 - distance))));
            canvas.drawText(items.get(index), x, y - baseline, paint);
        }
        paint.setColor(dividerConfig.color);
        paint.setStrokeWidth(dividerConfig.thick);
        canvas.drawLine(0, centerY - row / 2, getWidth(), centerY - row / 2, paint);
        canvas.drawLine(0, centerY + row / 2, getWidth(), centerY + row / 2, paint);
    }

    /** Moves the selection by one row; false at either end when cycling is off. */
    private boolean step(int delta) {
        int n = items.size();
        if (n == 0) {
            return false;
        }
        int next = selectedIndex + delta;
        if (!cycleDisable) {
            next = (next % n + n) % n;
        } else if (next < 0 || next >= n) {
            return false;
        }
        selectedIndex = next;
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float half = rowHeight() / 2;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                indexAtDown = selectedIndex;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollY += lastY - event.getY();
                lastY = event.getY();
                while (scrollY > half) {
                    if (!step(1)) {
                        scrollY = half;
                        break;
                    }
                    scrollY -= rowHeight();
                }
                while (scrollY < -half) {
                    if (!step(-1)) {
                        scrollY = -half;
                        break;
                    }
                    scrollY += rowHeight();
                }
                invalidate();
                return true;
            // On release the wheel snaps straight to the selected row with no fling, unlike
            // AndroidPicker's WheelView, which keeps scrolling with the gesture's speed.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scrollY = 0;
                invalidate();
                if (selectedIndex != indexAtDown && onItemSelectListener != null) {
                    onItemSelectListener.onSelected(selectedIndex);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnItemSelectListener {
        void onSelected(int index);
    }

    public static class DividerConfig {
        private int color = 0xFFE5E5E5;
        private float thick = 1;

        public DividerConfig setColor(int color) {
            this.color = color;
            return this;
        }

        /** In pixels. */
        public DividerConfig setThick(float thick) {
            this.thick = thick;
            return this;
        }
    }
}
