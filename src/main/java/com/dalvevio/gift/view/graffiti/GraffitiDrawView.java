/*
 * Touch events add points and pass the live list to a listener; the gift fields set beforehand
 * stamp each new point. Pictures load asynchronously through Glide, so a point can be created
 * without a bitmap and filled in later. The static helpers iconSize, drawPoints and loadIcon are
 * shared with GraffitiDisplayView, so drawing and replay use one size and one look. clear empties
 * the list and reports it the same way.
 */
package com.dalvevio.gift.view.graffiti;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalvevio.gift.bean.GiftGraffiti;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The canvas of GraffitiView: a finger drawing on it drops the selected gift every 40dp along its
 * path, each drop a GraffitiPosition with that gift's id, picture and price. Every drop reports
 * the whole list.
 */
public class GraffitiDrawView extends View {

    /**
     * Passed by reference to the listener, so a holder of the list sees later drops and the effect
     * of clear without another call.
     */
    private final ArrayList<GraffitiPosition> points = new ArrayList<>();
    private Function1<? super ArrayList<GraffitiPosition>, Unit> onPointsChanged;
    private String productId;
    private String picId;
    private int price;
    /**
     * The bitmap of the current picId, or null while it loads; it is copied into each new point.
     */
    private Bitmap icon;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GraffitiDrawView(Context context) {
        super(context);
    }

    public GraffitiDrawView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPointsChanged(Function1<? super ArrayList<GraffitiPosition>, Unit> onPointsChanged) {
        this.onPointsChanged = onPointsChanged;
    }

    /** The least count is GraffitiView's hint; the canvas takes any number of drops. */
    public void setGiftGraffiti(GiftGraffiti giftGraffiti) {
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /** The gift picture; drops made before it has loaded get it when it arrives. */
    public void setPicId(String picId) {
        this.picId = picId;
        // Reset so points drawn before the new picture loads do not get the previous gift's
        // bitmap.
        icon = null;
        loadIcon(this, picId, bitmap -> {
            // A late load of an older picId still fills that picture's points but does not replace
            // the current icon.
            if (picId.equals(this.picId)) {
                icon = bitmap;
            }
            for (GraffitiPosition p : points) {
                // Only points of this picture that still lack a bitmap are filled, so a bitmap,
                // once set, is kept.
                if (picId.equals(p.getPicId()) && p.getBitmap() == null) {
                    p.setBitmap(bitmap);
                }
            }
            invalidate();
        });
    }

    public void clear() {
        points.clear();
        invalidate();
        if (onPointsChanged != null) {
            onPointsChanged.invoke(points);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // UP, CANCEL and every other action are consumed without adding a point; returning true
        // keeps the gesture coming to this view.
        if (event.getAction() != MotionEvent.ACTION_DOWN && event.getAction() != MotionEvent.ACTION_MOVE) {
            return true;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        if (!points.isEmpty()) {
            GraffitiPosition last = points.get(points.size() - 1);
            // Spacing check: at density 3 the icon is 120 px, so a move 80 px from the last point
            // adds nothing and one 130 px away adds a point, and the icons do not overlap.
            if (Math.hypot(x - last.getX(), y - last.getY()) < iconSize(this)) {
                return true;
            }
        }
        // The point takes the gift fields as they are now, so changing the gift later leaves
        // earlier points unchanged.
        points.add(new GraffitiPosition(x, y, productId, picId, price, icon));
        invalidate();
        if (onPointsChanged != null) {
            onPointsChanged.invoke(points);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawPoints(this, canvas, points, paint);
    }

    static int iconSize(View view) {
        // 40dp in pixels, for example 120 at density 3, truncated to an int.
        return (int) (40 * view.getResources().getDisplayMetrics().density);
    }

    /** Each point as its gift picture centred on it, or as a pink dot until the picture has loaded. */
    static void drawPoints(View view, Canvas canvas, List<GraffitiPosition> list, Paint paint) {
        float half = iconSize(view) / 2f;
        for (GraffitiPosition p : list) {
            if (p.getBitmap() != null) {
                // Scales the bitmap into a square of iconSize centred on the point, whatever the
                // bitmap's own size.
                canvas.drawBitmap(p.getBitmap(), null, new RectF(p.getX() - half, p.getY() - half, p.getX() + half, p.getY() + half), paint);
            } else {
                paint.setColor(0xFFFF5A8A);
                // A pink dot of half the icon's half-width marks a point whose picture has not
                // arrived yet.
                canvas.drawCircle(p.getX(), p.getY(), half / 2, paint);
            }
        }
    }

    interface IconListener {
        void onIcon(Bitmap bitmap);
    }

    static void loadIcon(View view, String url, IconListener listener) {
        // With no picture source no load starts, and the listener is never called.
        if (url == null || url.isEmpty()) {
            return;
        }
        int size = iconSize(view);
        // Sizing the target asks Glide to deliver the bitmap at icon size; Glide calls
        // onResourceReady on the main thread.
        Glide.with(view.getContext()).asBitmap().load(url).into(new CustomTarget<Bitmap>(size, size) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                listener.onIcon(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
