/*
 * Animates like hearts. addFavor adds a small oval ImageView of a random colour at the bottom
 * centre. A ValueAnimator then drives a BasEvaluator, built from two random control points, to
 * move the heart from its start to a random point on the top edge over three seconds. Each update
 * sets the position and fades alpha linearly from 1 to 0, and the view is removed when the
 * animation ends, so hearts do not pile up. Several hearts can be in flight at once, each with its
 * own animator.
 */
package com.dalvevio.live.animal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Random;

/**
 * Floating hearts for likes: each addFavor sends one coloured heart from the bottom centre up a
 * BAS curve (BasEvaluator) with random control points, fading out, and removes it at the top.
 */
public class TCHeartLayout extends RelativeLayout {
    private static final int[] COLORS = {0xFFFB4369, 0xFFFF9800, 0xFF4CAF50, 0xFF2196F3, 0xFF9C27B0};
    private static final int DURATION = 3000;
    private final Random random = new Random();
    private final int heartSize;

    public TCHeartLayout(Context context) {
        this(context, null);
    }

    public TCHeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        heartSize = (int) (30 * getResources().getDisplayMetrics().density);
    }

    public void addFavor() {
        final ImageView heart = new ImageView(getContext());
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(COLORS[random.nextInt(COLORS.length)]);
        shape.setStroke(2, Color.WHITE);
        heart.setImageDrawable(shape);
        LayoutParams params = new LayoutParams(heartSize, heartSize);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        addView(heart, params);

        // Clamped to heartSize so random.nextInt gets a positive bound even before layout, when
        // getWidth() and getHeight() return 0.
        int width = Math.max(getWidth(), heartSize);
        int height = Math.max(getHeight(), heartSize);
        PointF start = new PointF((width - heartSize) / 2f, height - heartSize);
        PointF end = new PointF(random.nextInt(width), 0);
        // p1 lies in the lower half and p2 in the upper half: height 800 gives p1.y in 400..800
        // and p2.y in 0..400. The +1 keeps the bound positive if height/2 is 0.
        PointF p1 = new PointF(random.nextInt(width), random.nextInt(height / 2 + 1) + height / 2f);
        PointF p2 = new PointF(random.nextInt(width), random.nextInt(height / 2 + 1));
        ValueAnimator animator = ValueAnimator.ofObject(new BasEvaluator(p1, p2), start, end);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> {
            PointF point = (PointF) animation.getAnimatedValue();
            heart.setX(point.x);
            heart.setY(point.y);
            // The animated fraction runs from 0 to 1, so the heart is fully transparent when it
            // reaches the top.
            heart.setAlpha(1 - animation.getAnimatedFraction());
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(heart);
            }
        });
        animator.start();
    }
}
