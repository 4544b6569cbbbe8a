/*
 * Draws text with an outline. It keeps a second, stroke-styled TextView in step with this one and
 * paints that view first, so the normal fill text lands on top of it. The text is copied into the
 * outline view during measuring. Layout params, measure specs and bounds are all forwarded, so
 * both views wrap and size the same way.
 */
package com.dalvevio.live.anchor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * TextView 描边：用一个描边样式的 TextView 画在正文下方
 */

public class StrokeTextView extends TextView {
    /**
     * The outline view has no parent, so this view measures, lays out and draws it by hand.
     */
    private TextView borderText = null;

    public StrokeTextView(Context context)
    {
        super(context);
        // The outline view gets the same context, and the same attrs in the other constructors, so
        // XML text size and style apply to both views.
        borderText = new TextView(context);
        init();
    }

    public StrokeTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        borderText = new TextView(context, attrs);
        init();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        borderText = new TextView(context, attrs, defStyle);
        init();
    }


    public void init()
    {
        // Runs once per constructor. Gravity is copied only here, so a later setGravity on this
        // view does not reach the outline.
        TextPaint tp1 = borderText.getPaint();
        tp1.setStrokeWidth(1);// 描边宽度

        tp1.setStyle(Paint.Style.STROKE);
        borderText.setTextColor(Color.parseColor("#CC000000"));// 描边颜色

        borderText.setGravity(getGravity());
    }

    public void setLayoutParams(ViewGroup.LayoutParams params)
    {
        super.setLayoutParams(params);
        borderText.setLayoutParams(params);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        CharSequence tt = borderText.getText();
        // Text is copied only when it differs, so a setText on this view shows in the outline
        // after the next measure.
        if (tt == null || !tt.equals(this.getText()))
        {
            borderText.setText(this.getText());
            postInvalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The same specs are used so the outline breaks lines exactly where the fill text does.
        borderText.measure(widthMeasureSpec, heightMeasureSpec);

    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        borderText.layout(left, top, right, bottom);
    }

    protected void onDraw(Canvas canvas)
    {
        // Order matters: the outline is painted first and the fill covers the inner half of the
        // stroke.
        borderText.draw(canvas);
        super.onDraw(canvas);
    }
}
