/*
 * Computes points along a cubic Bezier curve for a PointF property animation. The animator
 * supplies the start and end values, and the two control points are fixed at construction.
 */
package com.dalvevio.live.animal;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 类描述： 属性动画 BAS 曲线
 *
 */
public class BasEvaluator implements TypeEvaluator<PointF> {

    /**
     * Inner control points, used unchanged for every evaluation.
     */
    private PointF p1, p2;

    public BasEvaluator(PointF P1, PointF P2) {
        this.p1 = P1;
        this.p2 = P2;
    }

    @Override
    public PointF evaluate(float fraction, PointF p0, PointF p3) {
        // A new PointF per call, so an earlier result is not changed by later frames.
        PointF mPointF = new PointF();
        // The weights (1-t)^3, 3t(1-t)^2, 3t^2(1-t) and t^3 sum to 1; at t = 0.5 they are 0.125,
        // 0.375, 0.375 and 0.125, and t = 0 or 1 gives exactly p0 or p3.
        mPointF.x = p0.x * (1 - fraction) * (1 - fraction) * (1 - fraction)
                + 3 * p1.x * fraction * (1 - fraction) * (1 - fraction)
                + 3 * p2.x * fraction * fraction * (1 - fraction)
                + p3.x * fraction * fraction * fraction;
        mPointF.y = p0.y * (1 - fraction) * (1 - fraction) * (1 - fraction)
                + 3 * p1.y * fraction * (1 - fraction) * (1 - fraction)
                + 3 * p2.y * fraction * fraction * (1 - fraction)
                + p3.y * fraction * fraction * fraction;
        return mPointF;
    }
}
