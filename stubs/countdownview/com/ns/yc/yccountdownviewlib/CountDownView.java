// Stand-in for YC CountDownView: a ring that empties over setTime seconds, with the seconds left in its middle, then calls finish().
package com.ns.yc.yccountdownviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

public class CountDownView extends View {

    public interface OnLoadingFinishListener {
        void finish();
    }

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int timeSeconds;
    private long leftMillis;
    private CountDownTimer timer;
    private OnLoadingFinishListener onLoadingFinishListener;

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * density);
        ringPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
    }

    public void setTime(int seconds) {
        timeSeconds = seconds;
        leftMillis = seconds * 1000L;
        invalidate();
    }

    public void setOnLoadingFinishListener(OnLoadingFinishListener listener) {
        onLoadingFinishListener = listener;
    }

    /** Counts down from the time set, from the start again if already running. */
    public void start() {
        stop();
        leftMillis = timeSeconds * 1000L;
        timer = new CountDownTimer(leftMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                leftMillis = millisUntilFinished;
                invalidate();
            }

            @Override
            public void onFinish() {
                leftMillis = 0;
                timer = null;
                invalidate();
                if (onLoadingFinishListener != null) {
                    onLoadingFinishListener.finish();
                }
            }
        };
        timer.start();
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = ringPaint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        float sweep = timeSeconds == 0 ? 0 : 360f * leftMillis / (timeSeconds * 1000f);
        canvas.drawArc(bounds, -90, sweep, false, ringPaint);
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(String.valueOf((leftMillis + 999) / 1000), getWidth() / 2f, baseline, textPaint);
    }
}
