/*
 * initIndicator rebuilds the child dots from a page count, and setSelectedPage only recolours the
 * dots that already exist, so initIndicator must run first.
 */
package com.dalvevio.gift.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * A row of dots, one per gift page; the selected page's dot is white, the others grey. One page or
 * none shows no dots.
 */
public class PageIndicatorView extends LinearLayout {

    public PageIndicatorView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public PageIndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void initIndicator(int pageCount) {
        removeAllViews();
        // With zero or one page the row stays empty, and setSelectedPage then changes nothing.
        if (pageCount <= 1) {
            return;
        }
        // Dots are 6dp with a 3dp margin on each side; at density 3 that is 18 px dots with an 18
        // px gap between neighbours.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pageCount; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, lp);
        }
        // Page 0 starts out selected.
        setSelectedPage(0);
    }

    public void setSelectedPage(int page) {
        for (int i = 0; i < getChildCount(); i++) {
            // Each dot gets a fresh drawable so no two dots share one; a page outside 0 to count
            // minus 1 leaves every dot grey.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == page ? 0xFFFFFFFF : 0xFF777777);
            getChildAt(i).setBackground(dot);
        }
    }
}
