/*
 * Subclasses ViewPager, passing its two constructors straight through and overriding no ViewPager
 * methods.
 */
package com.dalvevio.live.more;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class MoreViewPage extends ViewPager {

    public MoreViewPage(Context context) {
        super(context);
    }


    public MoreViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    private boolean enabled = true;

    float startX,startY;

}
