/*
 * displayView resets both lists, loads each distinct picture once and posts the step runnable.
 * Each step moves the head of pending into shown, clamped to the screen, and redraws. Picture
 * callbacks can arrive at any point and patch bitmaps into both lists. Icon size and drawing come
 * from GraffitiDrawView's static helpers, so drawing and replay render points alike.
 */
package com.dalvevio.gift.view.graffiti;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Replays a graffiti gift someone sent: its gifts appear one by one along the drawn path, 50 ms
 * apart, kept inside the screen; when the last one is on screen the done callback runs, and the
 * drawing stays until onDetachedFromWindow wipes it.
 */
public class GraffitiDisplayView extends View {

    private static final long STEP_MS = 50;

    /**
     * Points already revealed and drawn by onDraw; pending holds the points still to come, in path
     * order.
     */
    private final List<GraffitiPosition> shown = new ArrayList<>();
    private final List<GraffitiPosition> pending = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Function0<Unit> done;
    private int screenW;
    private int screenH;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (pending.isEmpty()) {
                return;
            }
            GraffitiPosition p = pending.remove(0);
            // Clamps the centre to half an icon inside screenW x screenH. At density 2 the half is
            // 40 px, so with screenW 1080 an x of 1070 becomes 1040 and an x of 10 becomes 40, and
            // no icon is cut by an edge.
            int half = GraffitiDrawView.iconSize(GraffitiDisplayView.this) / 2;
            shown.add(p.copy(Math.max(half, Math.min(p.getX(), screenW - half)), Math.max(half, Math.min(p.getY(), screenH - half)),
                    p.getGId(), p.getPicId(), p.getPrice(), p.getBitmap()));
            invalidate();
            // The done callback runs right after the last point is added, within the same step.
            if (!pending.isEmpty()) {
                postDelayed(this, STEP_MS);
            } else if (done != null) {
                done.invoke();
            }
        }
    };

    public GraffitiDisplayView(Context context) {
        super(context);
    }

    public GraffitiDisplayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void displayView(int screenW, int screenH, List<GraffitiPosition> positions, Function0<Unit> done) {
        // Cancels a running replay first, so a new call never interleaves with the old replay's
        // steps.
        removeCallbacks(step);
        shown.clear();
        pending.clear();
        pending.addAll(positions);
        this.done = done;
        this.screenW = screenW;
        this.screenH = screenH;
        setVisibility(VISIBLE);
        // Uses a set so each distinct picture loads once, however many points share it.
        Set<String> pictures = new HashSet<>();
        for (GraffitiPosition p : pending) {
            pictures.add(p.getPicId());
        }
        for (String picture : pictures) {
            GraffitiDrawView.loadIcon(this, picture, bitmap -> {
                // Copies both lists because, by the time the picture arrives, steps may have moved
                // points from pending to shown.
                List<GraffitiPosition> all = new ArrayList<>(shown);
                all.addAll(pending);
                for (GraffitiPosition p : all) {
                    if (picture.equals(p.getPicId())) {
                        p.setBitmap(bitmap);
                    }
                }
                invalidate();
            });
        }
        // post runs the first step from the message queue after this call returns; later steps
        // follow every STEP_MS.
        post(step);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping the step here keeps a detached view from going on and invoking done.
        removeCallbacks(step);
        shown.clear();
        pending.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        GraffitiDrawView.drawPoints(this, canvas, shown, paint);
    }
}
